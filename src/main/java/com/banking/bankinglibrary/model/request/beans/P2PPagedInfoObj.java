/*
 * Holds the paging settings shared by the P2P list requests that extend this class, such as
 * P2PContactsInfoObj. Each value is reachable both as a public field and through a getter and
 * setter.
 */
package com.banking.bankinglibrary.model.request.beans;

public class P2PPagedInfoObj extends P2PBaseInfoObj
{
   /**
    * A fresh object starts at offset 0 with a limit of 10 and asks for the total contact count.
    * The setters store any value as given, with no range check.
    */
   public int              mPageOffset  = 0;
   public int              mPageLimit   = 10;
   public boolean          mReturnTotalContactCount = true;

   public int getPageLimit()
   {
      return mPageLimit;
   }


   public int getPageOffset()
   {
      return mPageOffset;
   }


   public boolean isReturnTotalContactCount()
   {
      return mReturnTotalContactCount;
   }


   public void setPageLimit(int pageLimit)
   {
      this.mPageLimit = pageLimit;
   }


   public void setPageOffset(int pageOffset)
   {
      this.mPageOffset = pageOffset;
   }

   public void setReturnTotalContactCount(boolean mReturnTotalContactCount)
   {
      this.mReturnTotalContactCount = mReturnTotalContactCount;
   }
   
}
