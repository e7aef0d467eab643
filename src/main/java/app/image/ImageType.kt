package app.image

/**
 * enum for image type
 */
enum class ImageType {
  /**
   * getImageType picks a value from the URL suffix. Any other suffix maps to DEFAULT.
   */
  SVG,
  GIF,
  DEFAULT
}
