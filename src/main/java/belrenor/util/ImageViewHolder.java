package belrenor.util;

/** Cell cache of the picture grid. */
final class ImageViewHolder {
    final DlgNativePictureBrowse.ImageShowAdapter adapter;
    ThumbnailImageView thumbnail;

    ImageViewHolder(DlgNativePictureBrowse.ImageShowAdapter adapter) {
        this.adapter = adapter;
    }
}
