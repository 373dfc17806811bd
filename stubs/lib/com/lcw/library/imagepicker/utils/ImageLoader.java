// Stand-in for ImagePicker's ImageLoader, which no registry serves: the app hands one to
// the picker to draw thumbnails; this stand-in's picker draws none, so it asks for nothing.
package com.lcw.library.imagepicker.utils;

public interface ImageLoader {
}
