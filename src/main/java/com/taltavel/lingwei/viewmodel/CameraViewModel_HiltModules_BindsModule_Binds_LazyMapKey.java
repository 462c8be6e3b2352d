/*
 * Names the camera view model class as a string key; the field's declared type refers to that
 * class.
 */
package com.taltavel.lingwei.viewmodel;

public final class CameraViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.taltavel.lingwei.viewmodel.CameraViewModel";

  static CameraViewModel keepFieldType;
}
