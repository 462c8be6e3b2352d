// Stand-in for the base of the "adn" ad service (biz.dalrilor.adn), whose classes are not in the
// tree nor served; plain, with the members the facade classes in src/main/java call.
package biz.dalrilor.adn;

public final class MediaPlayback {
    private MediaPlayback() {
    }

    /** Video playback settings of an ad. */
    public interface Config {
        int getAutoPlayCondition();

        boolean isLoopPlay();

        boolean isSilentPlay();

        boolean renderMediaUI();
    }
}
