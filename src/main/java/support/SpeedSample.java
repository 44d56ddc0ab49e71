package support;

// One speed test reading in bits per second: the rate over the whole test and the last rate seen.
public final class SpeedSample {
    public final Double currentRate;
    public final Double previousRate;

    public SpeedSample(Double currentRate, Double previousRate) {
        this.currentRate = currentRate;
        this.previousRate = previousRate;
    }
}
