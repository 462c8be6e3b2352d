// Stand-in for the base of the "adn" ad service (biz.dalrilor.adn), whose classes are not in the
// tree nor served; plain, with the members the facade classes in src/main/java call.
package biz.dalrilor.adn;

/** A config with a refresh interval, in milliseconds. */
public interface IntervalConfig {
    long getIntervalMillion();
}
