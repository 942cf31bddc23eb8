package com.intel.iwacat.fneisv;

/**
 * The license check result structure, it wraps the detail info in the license check result.
 */
public class LicenseCheckInfo {
    /**
     * The vendor name.
     */
    public String vendorString;
    
    /**
     * Indicate the status code.
     */
    public int statusCode;
    
    /**
     * The trial day count.
     */
    public int trialDaysLeft;
}
