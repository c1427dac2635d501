/*
 * Holds the park list that SettingFragment parses with Gson from the userpark reply, one Park per
 * row in the choice list.
 */
package com.example.eyb.entity;

import java.io.Serializable;
import java.util.List;

public class ChooseParkEntity implements Serializable {

	private List<Park> Data;

	public List<Park> getData() {
		return Data;
	}

	public void setData(List<Park> data) {
		Data = data;
	}

	public class Park implements Serializable {
		/**
		 * A tap on the park's row saves this value through SharedPreferencesUtil.saveParkId, while
		 * the row itself shows ParkName.
		 */
		private String ID;
		private String ParkName;
		private String Address;

		public String getID() {
			return ID;
		}

		public void setID(String iD) {
			ID = iD;
		}

		public String getParkName() {
			return ParkName;
		}

		public void setParkName(String parkName) {
			ParkName = parkName;
		}

		public String getAddress() {
			return Address;
		}

		public void setAddress(String address) {
			Address = address;
		}

	}
}
