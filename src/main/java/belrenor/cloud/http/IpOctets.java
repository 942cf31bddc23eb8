package belrenor.cloud.http;

/** The four octets of an IPv4 address. */
final class IpOctets {
    int octet1, octet2, octet3, octet4;

    IpOctets(ApNetworkChecker owner) {
    }
}
