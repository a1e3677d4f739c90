/*
 * Supplies this module's data binding lookups: collectDependencies hands the framework the
 * baseAdapters mapper, getLayoutId turns a view tag into a layout id, convertBrIdToString turns a
 * binding resource id into its property name, and the two getDataBinder overloads map inflated
 * views to binding objects. LAYOUT_LAYOUTS and LayoutIdHolder.layoutIdMap are created empty and
 * nothing in this class adds to them, so both getDataBinder overloads return null and getLayoutId
 * returns 0.
 */
package com.zaldefen.ulifeplus;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  private static final SparseIntArray LAYOUT_LAYOUTS = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // SparseIntArray.get returns 0 for a missing key, so the tag check runs only for layout ids
    // mapped to a positive value.
    if(LAYOUT_LAYOUTS.get(layoutId) > 0) {
          if(view.getTag() == null) {
            throw new RuntimeException("view must have a tag");
            }
      }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns null before views[0] is read.
    if(views == null || views.length == 0) {
          return null;
      }

    int localizedLayoutId = LAYOUT_LAYOUTS.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
            }
      }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdHolder.layoutIdMap.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get yields null for an unknown id: 2 gives "viewModel", 4 gives null.
    String tmpVal = BrIdHolder.brNames.get(localId);
    return tmpVal;
  }

  private static class BrIdHolder {
    static final SparseArray<String> brNames = new SparseArray<String>(4);
    static {
      brNames.put(0, "_all");
      brNames.put(1, "validator");
      brNames.put(2, "viewModel");
      brNames.put(3, "viewmodel");
    }
  }

  private static class LayoutIdHolder {
    static final HashMap<String, Integer> layoutIdMap = new HashMap<String, Integer>(0);
  }
}
