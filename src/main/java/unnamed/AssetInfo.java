package unnamed;

/**
 * Request for an asset playlist, sent as the data of notification 2027: the asset type (for
 * example "FBI") and its qualifier code, -1 for any.
 */
public class AssetInfo {

	private String assetType;
	private int code;

	public AssetInfo(String assetType, int code) {
		this.assetType = assetType;
		this.code = code;
	}

	public String getAssetType() {
		return assetType;
	}

	/**
	 * For example "AssetInfo[FBI, -1]".
	 */
	public String toString() {
		return "AssetInfo[" + assetType + ", " + code + "]";
	}
}
