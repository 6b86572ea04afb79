/*
 * Button that replaces its typeface at construction with one from FontProvider. It uses weight 2
 * when the inflated typeface is bold and weight 1 otherwise. useRegularFont and useBoldFont switch
 * between those two weights later.
 */
package com.lordelio.android.roboto;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

import unnamed.FontProvider;

public class RButton extends Button {
   public RButton(Context context) {
      super(context);
      this.applyTypeface(context);
   }

   public RButton(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.applyTypeface(context);
   }

   public RButton(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      this.applyTypeface(context);
   }

   private void applyTypeface(Context context) {
      Typeface t = this.getTypeface();
      byte weight = 1;
      // Style 1 is Typeface.BOLD; bold-italic has style 3 and therefore gets the regular weight.
      if(t != null && t.getStyle() == 1) {
         weight = 2;
      }

      Typeface newTf = FontProvider.getTypeface(context, weight);
      this.setTypeface(newTf);
   }

   public void useRegularFont() {
      Typeface tf = FontProvider.getTypeface(this.getContext(), 1);
      this.setTypeface(tf);
   }

   public void useBoldFont() {
      Typeface tf = FontProvider.getTypeface(this.getContext(), 2);
      this.setTypeface(tf);
   }
}
