/*
 * Qualified name of ImageCropViewModel used as KeyModule's lazy map key string.
 */
package com.taltavel.lingwei.viewmodel;

public final class ImageCropViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.taltavel.lingwei.viewmodel.ImageCropViewModel";

  static ImageCropViewModel keepFieldType;
}
