// Stand-in for the base of the "adn" ad service (biz.dalrilor.adn), whose classes are not in the
// tree nor served; plain, with the members the facade classes in src/main/java call.
package biz.dalrilor.adn.ad.publish.ad;

/** Listener of banner, interstitial and splash ads; the stand-in serves no ads, so calls none. */
public interface IAdListener {
}
