/*
 * A TextListener that holds the BuzzDetailFragment it was built with; its name, tag and text click
 * callbacks all have empty bodies.
 */
package com.obrerio.ui.fragments;

import com.obrerio.callbacks.TextListener;

class BuzzDetailCallback implements TextListener {
  final BuzzDetailFragment fragment;

  BuzzDetailCallback(BuzzDetailFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onNameClick() {

  }

  @Override
  public void onTagClick(String s) {

  }

  @Override
  public void onTextClick(String s) {

  }
}
