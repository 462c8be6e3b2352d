// Stand-in for the base of the "adn" ad service (biz.dalrilor.adn), whose classes are not in the
// tree nor served; plain, with the members the facade classes in src/main/java call.
package biz.dalrilor.adn;

public enum AdType {
    BANNER,
    INTERSTITIAL,
    NATIVE,
    SPLASH,
    UNIFIED
}
