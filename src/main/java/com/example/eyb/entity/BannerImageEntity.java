/*
 * Holds the parsed home banner reply. Gson fills the capitalized fields from JSON keys of the same
 * names. HomeFragment sizes the banner from the Data list and builds each slide's image address by
 * appending a BannerImage's Img to ImageUrl.
 */
package com.example.eyb.entity;

import java.util.List;

public class BannerImageEntity {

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

	public class BannerImage {
		private String PName;
		private String Img;
		private String Url;

		public String getPName() {
			return PName;
		}

		public void setPName(String pName) {
			PName = pName;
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
