package com.obrerio.ui.adapters;

import butterknife.ButterKnife;

import com.obrerio.R;

public class TodoAdapter$ViewHolder$$ViewBinder implements ButterKnife.ViewBinder<TodoAdapter.ViewHolder> {
  @Override public void bind(ButterKnife.Finder finder, TodoAdapter.ViewHolder target, Object source) {
    // Each view is required, and a missing id fails with the quoted field description.
    target.check = finder.castView(finder.findRequiredView(source, R.id.itemChecked, "field 'check'"), R.id.itemChecked, "field 'check'");
    target.alarm = finder.castView(finder.findRequiredView(source, R.id.itemAlarm, "field 'alarm'"), R.id.itemAlarm, "field 'alarm'");
    target.name = finder.castView(finder.findRequiredView(source, R.id.itemName, "field 'name'"), R.id.itemName, "field 'name'");
    target.location = finder.castView(finder.findRequiredView(source, R.id.itemLocation, "field 'location'"), R.id.itemLocation, "field 'location'");
  }

  @Override public void unbind(TodoAdapter.ViewHolder target) {
    target.check = null;
    target.alarm = null;
    target.name = null;
    target.location = null;
  }
}
