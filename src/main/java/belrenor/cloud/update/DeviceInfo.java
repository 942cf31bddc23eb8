/*
 * Holds six string fields describing a device as a request entity. Every getter and setter is
 * private, so code outside the class can reach the values only through toString or reflection.
 */
package belrenor.cloud.update;

// RequestEntity, private + get/set
public final class DeviceInfo {
    private String secret;
    private String hwid;
    private String ethmac;
    private String sn;
    private String pn;
    private String spn;

    private String getSecret() {
        return secret;
    }

    private void setSecret(final String secret) {
        this.secret = secret;
    }

    private String getHwid() {
        return hwid;
    }

    private void setHwid(final String hwid) {
        this.hwid = hwid;
    }

    private String getEthmac() {
        return ethmac;
    }

    private void setEthmac(final String ethmac) {
        this.ethmac = ethmac;
    }

    private String getSn() {
        return sn;
    }

    private void setSn(final String sn) {
        this.sn = sn;
    }

    private String getPn() {
        return pn;
    }

    private void setPn(final String pn) {
        this.pn = pn;
    }

    private String getSpn() {
        return spn;
    }

    private void setSpn(final String spn) {
        this.spn = spn;
    }

    @Override
    public final String toString() {
        // Lists all six fields in declaration order, printing null fields as "null"; the secret
        // value appears in the output like any other field.
        return "DeviceInfo [secret=" + secret + ", hwid=" + hwid + ", ethmac=" + ethmac + ", sn=" + sn + ", pn=" + pn + ", spn=" + spn + "]";
    }
}
