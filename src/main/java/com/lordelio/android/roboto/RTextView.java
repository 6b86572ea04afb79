/*
 * TextView version of RButton's font handling: at construction it swaps the typeface for
 * FontProvider's weight 2 if the current one is bold, and weight 1 otherwise.
 */
package com.lordelio.android.roboto;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import unnamed.FontProvider;

public class RTextView extends TextView {
   public RTextView(Context context) {
      super(context);
      this.applyTypeface(context);
   }

   public RTextView(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.applyTypeface(context);
   }

   public RTextView(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      this.applyTypeface(context);
   }

   private void applyTypeface(Context context) {
      Typeface t = this.getTypeface();
      byte weight = 1;
      // Only an exact BOLD style (1) maps to weight 2; a null typeface falls back to weight 1.
      if(t != null && t.getStyle() == 1) {
         weight = 2;
      }

      Typeface newTf = FontProvider.getTypeface(context, weight);
      this.setTypeface(newTf);
   }
}
