/*
 * Groups a list of JB_AmountRecord entries with a total held both as a Double and as a String.
 */
package com.fenvitra.jingzhieducation.Config.JavaBean;

import java.util.ArrayList;
import java.util.List;

public class QianbaoMingxi {
	 
		/**
		 * Starts empty; the getter returns this same list, and the setter may replace it, even
		 * with null.
		 */
		private List<JB_AmountRecord> AmountRecordList = new ArrayList<JB_AmountRecord>();
		/**
		 * A boxed Double, null until set, and not kept in step with AmountStr or the list; setting
		 * one leaves the others unchanged.
		 */
		private Double  Amount;
		private String  AmountStr;

		public Double getAmount() {
			return Amount;
		}

		public void setAmount(Double amount) {
			Amount = amount;
		}

		public List<JB_AmountRecord> getAmountRecordList() {
			return AmountRecordList;
		}

		public void setAmountRecordList(List<JB_AmountRecord> amountRecordList) {
			this.AmountRecordList = amountRecordList;
		}

		public String getAmountStr() {
			return AmountStr;
		}

		public void setAmountStr(String amountStr) {
			AmountStr = amountStr;
		}
		
}
