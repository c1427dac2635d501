/*
 * Holds a parsed menu reply: HomeFragment uses it for the menu|A icons and ProviderFragment for
 * the menu|C ones. Gson fills the fields from JSON keys of the same names, and each fragment hands
 * ImageUrl and Data together to HomeIconAdapter.
 */
package com.example.eyb.entity;

import java.io.Serializable;
import java.util.List;

public class HomeImageEntity {

	private String ImageUrl;
	private List<BannerImage> Data;

	public String getImageUrl() {
		return ImageUrl;
	}

	public void setImageUrl(String imageUrl) {
		ImageUrl = imageUrl;
	}

	public List<BannerImage> getData() {
		return Data;
	}

	public void setData(List<BannerImage> data) {
		Data = data;
	}

	/**
	 * ProviderFragment puts a tapped item into an Intent as a Serializable extra under "key",
	 * which is why this class implements Serializable.
	 */
	public class BannerImage implements Serializable {

		private String TName;
		private String Img;
		/**
		 * HomeFragment opens this address in WebShow when it is non-blank after trimming;
		 * otherwise a tap only shows a toast.
		 */
		private String Url;
		private String TCode;
		private String Funcation;
		private String Tel;

		public String getTel() {
			return Tel;
		}

		public void setTel(String tel) {
			Tel = tel;
		}

		public String getFuncation() {
			return Funcation;
		}

		public void setFuncation(String funcation) {
			Funcation = funcation;
		}

		public String getTCode() {
			return TCode;
		}

		public void setTCode(String tCode) {
			TCode = tCode;
		}

		public String getTName() {
			return TName;
		}

		public void setTName(String tName) {
			TName = tName;
		}

		public String getImg() {
			return Img;
		}

		public void setImg(String img) {
			Img = img;
		}

		public String getUrl() {
			return Url;
		}

		public void setUrl(String url) {
			Url = url;
		}

	}
}
