package belrenor.cloud.http;

/** The four octets of an IPv4 address. */
final class IpOctets {
    int a, b, c, d;

    IpOctets(ApNetworkChecker owner) {
    }
}
