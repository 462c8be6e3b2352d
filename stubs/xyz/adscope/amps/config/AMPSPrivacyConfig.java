// Stand-in for the AMPS ad SDK (xyz.adscope.amps), a vendor SDK that is not served here. Plain:
// init reports success and each ad is a solid-colour placeholder labelled "Ad".
package xyz.adscope.amps.config;

/** The app's privacy choices; subclassed by the app, nothing is overridden. */
public abstract class AMPSPrivacyConfig {
}
