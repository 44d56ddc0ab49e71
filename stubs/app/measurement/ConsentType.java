// Stand-in for GMS measurement's consent types, in the order their codes are persisted.
package app.measurement;

public enum ConsentType {
    AD_STORAGE,
    ANALYTICS_STORAGE,
    AD_USER_DATA
}
