package id.kompas.app.service.model.cds.article;

import kotlin.jvm.internal.Intrinsics;

import jsonlib.JsonClass;

/**
 * Immutable value read from JSON by the generated adapter. The constructor rejects a null mimeType
 * or permalink, so every instance has all four fields set.
 */
@JsonClass(generateAdapter = true)
public final class Thumbnail {

    private final int height;
    private final String mimeType;
    private final String permalink;
    private final int width;

    public Thumbnail(int height, String mimeType, String permalink, int width) {
        Intrinsics.checkNotNullParameter(mimeType, "mimeType");
        Intrinsics.checkNotNullParameter(permalink, "permalink");
        this.height = height;
        this.mimeType = mimeType;
        this.permalink = permalink;
        this.width = width;
    }

    public int getHeight() {
        return this.height;
    }

    public String getMimeType() {
        return this.mimeType;
    }

    public String getPermalink() {
        return this.permalink;
    }

    public int getWidth() {
        return this.width;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Thumbnail thumbnail)) {
            return false;
        }
        return this.height == thumbnail.height &&
                Intrinsics.areEqual(this.mimeType, thumbnail.mimeType) &&
                Intrinsics.areEqual(this.permalink, thumbnail.permalink) &&
                this.width == thumbnail.width;
    }

    @Override
    public int hashCode() {
        // Folds the same four fields that equals compares, in declaration order with multiplier
        // 31, so equal thumbnails always hash alike. Overflow simply wraps.
        return (((((this.height * 31) + this.mimeType.hashCode()) * 31) + this.permalink.hashCode()) * 31) + this.width;
    }

    @Override
    public String toString() {
        return "Thumbnail(height=" + this.height + ", mimeType=" + this.mimeType + ", permalink=" + this.permalink + ", width=" + this.width + ")";
    }
}
