// Small working replacement for the ShowcaseView guide library, which no registry here serves.
package smartdevelop.ir.eram.showcaseviewlib.config;

public enum Gravity {
    /** The bubble goes below the target when it is in the upper half of the screen, else above. */
    auto
}
