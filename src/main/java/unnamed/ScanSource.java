package unnamed;

import java.awt.Image;

/**
 * The image a ScanState cuts into tiles, with the name it was loaded under.
 */
class ScanSource {

    String name;

    Image image;

    ScanSource(String name, Image image) {
        this.name = name;
        this.image = image;
    }

    int getWidth() {
        // A missing image gives 0; AWT may also return -1 while the image is still loading.
        return image == null ? 0 : image.getWidth(null);
    }

    int getHeight() {
        return image == null ? 0 : image.getHeight(null);
    }
}
