package com.ibm.as400ad.code400.guides;

/** Told when the user ends a guide (dialog): with Cancel, or with its final button (Finish). */
public interface GuideListener {
   void guideCancelled();

   void guideFinalPressed();
}
