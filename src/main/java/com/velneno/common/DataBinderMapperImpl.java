/*
 * Data binding mapper holding static lookup tables that link the custom_toast layout resource to
 * an internal constant, link its layout tag to the resource id, and name binding id 0.
 */
package com.velneno.common;

import android.util.SparseArray;
import android.util.SparseIntArray;

import androidx.databinding.DataBinderMapper;

import java.util.HashMap;

public class DataBinderMapperImpl extends DataBinderMapper {
  static final int LAYOUT_CUSTOMTOAST = 1;

  /**
   * Keyed by layout resource id, with the internal constant LAYOUT_CUSTOMTOAST (1) as value; it
   * holds one entry, so the initial capacity is 1.
   */
  static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R.layout.custom_toast, LAYOUT_CUSTOMTOAST);
  }

  public static class InnerLayoutIdLookup {
    /**
     * Maps the layout tag string to the same custom_toast resource id.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/custom_toast_0", com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R.layout.custom_toast);
    }
  }

  public static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Binding id 0 is given the name "_all".
      sKeys.put(0, "_all");
    }
  }
}
