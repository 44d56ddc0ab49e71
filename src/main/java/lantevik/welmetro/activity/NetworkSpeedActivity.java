package lantevik.welmetro.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Locale;

import app.listeners.NetworkSpeedClickListener;
import base.BaseActivity;
import lantevik.welmetro.R;

/**
 * Speed test: the start button runs the measurement, and the gauge needle and texts follow it.
 */
public class NetworkSpeedActivity extends BaseActivity {

    // Dial marks in Mbit/s, one every 30 degrees.
    private static final float[] MARKS = {0, 1, 5, 10, 20, 30, 50, 100};

    // Needle angles in degrees: where it points now and where it pointed at the last sample.
    public static float currentSpeed;
    public static float previousSpeed;

    public ImageView needle;
    public TextView downloadSpeed;
    public TextView totalSpeed;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_network_speed;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentSpeed = 0;
        previousSpeed = 0;
        needle = findViewById(R.id.iv_needle);
        downloadSpeed = findViewById(R.id.tv_download_speed);
        totalSpeed = findViewById(R.id.tv_total_speed);
        findViewById(R.id.btn_back).setOnClickListener(new NetworkSpeedClickListener(this, 0));
        findViewById(R.id.btn_speed_start).setOnClickListener(new NetworkSpeedClickListener(this, 1));
    }

    /** Needle angle for a speed in Mbit/s, linear between the dial marks; 100 and more stop at the end. */
    public static float convertSpeed(float mbps) {
        for (int i = 1; i < MARKS.length; i++) {
            if (mbps < MARKS[i]) {
                return 30 * (i - 1) + 30 * (Math.max(mbps, 0) - MARKS[i - 1]) / (MARKS[i] - MARKS[i - 1]);
            }
        }
        return 30 * (MARKS.length - 1);
    }

    public static String formatSpeed(double bitsPerSecond) {
        return String.format(Locale.US, "%.2f Mbps", bitsPerSecond / 1E6);
    }
}
