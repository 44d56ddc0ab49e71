/*
 * A BasePlayer whose store is the host inside a SecondaryHost; the SecondaryHost itself is kept to
 * reach its record, data and config stores. Each getter passes its store to
 * SecondaryHost.checkPresent before returning it.
 */
package app.measurement;

public abstract class HolderPlayer extends BasePlayer {
    public final SecondaryHost holder;

    public HolderPlayer(SecondaryHost holder) {
        // holder.host is read as the argument to super, so a null holder throws
        // NullPointerException before the field is assigned.
        super(holder.host);
        this.holder = holder;
    }

    public final RecordStore getRecordStore() {
        RecordStore recordStore = this.holder.recordStore;
        SecondaryHost.checkPresent(recordStore);
        return recordStore;
    }

    public final DataStore getDataStore() {
        DataStore dataStore = this.holder.dataStore;
        SecondaryHost.checkPresent(dataStore);
        return dataStore;
    }

    public final ConfigStore getConfigStore() {
        ConfigStore configStore = this.holder.configStore;
        SecondaryHost.checkPresent(configStore);
        return configStore;
    }
}
