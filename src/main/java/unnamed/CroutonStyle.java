/*
 * Holds a message's look as final values copied from a CroutonStyleBuilder at construction.
 * Configuration, background and text colors, pixel size, gravity, image scale type and padding
 * come from the builder; every other field is fixed at zero, null or false. toString prints every
 * field.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public final class CroutonStyle {
    /**
     * Copied by reference from the builder.
     */
    final CroutonConfiguration configuration;
    /**
     * Always false: the constructor takes no builder value for it.
     */
    final boolean isTileEnabled;
    final int backgroundColorResourceId;
    /**
     * Always 0, whatever the builder holds.
     */
    final int backgroundDrawableResourceId;

    /**
     * background colors
     */
    final int backgroundColorValue;

    /**
     * Resource-based text color; textColorValue below holds a direct color int, and both come from
     * the builder.
     */
    final int textColorResourceId;

    /**
     * text color int based
     */
    final int textColorValue;

    /**
     * Height and width in pixels may hold WRAP_CONTENT or MATCH_PARENT, which the builder uses as
     * its defaults.
     */
    final int heightInPixels;

    /**
     * Always 0; only the pixel height comes from the builder, and the same holds for the width
     * resource id.
     */
    final int heightDimensionResId;

    final int widthInPixels;

    final int widthDimensionResId;

    final int gravity;

    /**
     * Always null, and imageResId always 0, whatever the builder holds.
     */
    final Drawable imageDrawable;
    final int imageResId;
    final ImageView.ScaleType imageScaleType;
    /**
     * Text size, shadow and appearance fields are all set to zero by the constructor.
     */
    final int textSize;
    final int textShadowColorResId;
    final float textShadowRadius;
    final float textShadowDy;
    final float textShadowDx;
    final int textAppearanceResId;
    /**
     * Padding in pixels, 10 by the builder's default; the dimension resource id beside it is
     * always 0.
     */
    final int paddingInPixels;
    final int paddingDimensionResId;

    // The stock styles are built but not kept
    static {
        // The three builders differ only in background color; every other value is the builder
        // default.
        CroutonStyleBuilder croutonstylebuilder = new CroutonStyleBuilder();
        croutonstylebuilder.backgroundColorValue = 0xffff4444;
       
        croutonstylebuilder.build();

        croutonstylebuilder = new CroutonStyleBuilder();
        croutonstylebuilder.backgroundColorValue = 0xff99cc00;

        croutonstylebuilder.build();

        croutonstylebuilder = new CroutonStyleBuilder();
        croutonstylebuilder.backgroundColorValue = 0xff33b5e5;

        croutonstylebuilder.build();
    }
    
    /**
     * Package-private: outside this package a style can be had only from
     * CroutonStyleBuilder.build().
     */
    CroutonStyle(CroutonStyleBuilder croutonstylebuilder) {
        configuration = croutonstylebuilder.configuration;
        backgroundColorResourceId = croutonstylebuilder.backgroundColorResourceId;
        backgroundDrawableResourceId = 0;
        isTileEnabled = false;
        textColorResourceId = croutonstylebuilder.textColorResourceId;
        textColorValue = croutonstylebuilder.textColorValue;
        heightInPixels = croutonstylebuilder.heightInPixels;
        heightDimensionResId = 0;
        widthInPixels = croutonstylebuilder.widthInPixels;
        widthDimensionResId = 0;
        gravity = croutonstylebuilder.gravity;
        imageDrawable = null;
        imageResId = 0;
        imageScaleType = croutonstylebuilder.imageScaleType;
        textSize = 0;
        textShadowColorResId = 0;
        textShadowRadius = 0.0f;
        textShadowDx = 0.0f;
        textShadowDy = 0.0f;
        textAppearanceResId = 0;
        paddingInPixels = croutonstylebuilder.paddingInPixels;
        paddingDimensionResId = 0;
        backgroundColorValue = croutonstylebuilder.backgroundColorValue;
    }

    /**
     * Prints every field as name=value pairs inside Style{...}.
     */
    public final String toString() {
        return (new StringBuilder("Style{configuration=")).append(configuration).append(", backgroundColorResourceId=")
                .append(backgroundColorResourceId).append(", backgroundDrawableResourceId=")
                .append(backgroundDrawableResourceId).append(", backgroundColorValue=")
                .append(backgroundColorValue).append(", isTileEnabled=").append(isTileEnabled)
                .append(", textColorResourceId=").append(textColorResourceId).append(", textColorValue=")
                .append(textColorValue).append(", heightInPixels=").append(heightInPixels)
                .append(", heightDimensionResId=").append(heightDimensionResId).append(", widthInPixels=")
                .append(widthInPixels).append(", widthDimensionResId=").append(widthDimensionResId).append(", gravity=")
                .append(gravity).append(", imageDrawable=").append(imageDrawable)
                .append(", imageResId=").append(imageResId).append(", imageScaleType=").append(imageScaleType)
                .append(", textSize=").append(textSize).append(", textShadowColorResId=").append(textShadowColorResId)
                .append(", textShadowRadius=").append(textShadowRadius).append(", textShadowDy=").append(textShadowDy)
                .append(", textShadowDx=").append(textShadowDx).append(", textAppearanceResId=")
                .append(textAppearanceResId).append(", paddingInPixels=").append(paddingInPixels)
                .append(", paddingDimensionResId=").append(paddingDimensionResId).append('}').toString();
    }
}
