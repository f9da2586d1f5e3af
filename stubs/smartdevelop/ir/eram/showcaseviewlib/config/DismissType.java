// Small working replacement for the ShowcaseView guide library, which no registry here serves.
package smartdevelop.ir.eram.showcaseviewlib.config;

public enum DismissType {
    /** A tap anywhere dismisses the guide. */
    anywhere
}
