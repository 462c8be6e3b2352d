/*
 * Qualified name of ImageCropViewModel used as BindsModule's lazy map key string.
 */
package com.taltavel.lingwei.viewmodel;

public final class ImageCropViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.taltavel.lingwei.viewmodel.ImageCropViewModel";

  static ImageCropViewModel keepFieldType;
}
