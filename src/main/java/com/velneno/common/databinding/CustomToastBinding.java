/*
 * Abstract data binding type for the custom toast layout. It passes its constructor arguments
 * straight to ViewDataBinding.
 */
package com.velneno.common.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class CustomToastBinding extends ViewDataBinding {
  protected CustomToastBinding(Object bindingComponent, View root, int localFieldCount) {
    super(bindingComponent, root, localFieldCount);
  }
}
