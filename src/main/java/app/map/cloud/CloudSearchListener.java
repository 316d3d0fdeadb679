package app.map.cloud;

/** 
 * <p> 
 * 云端数据检索监听接口，接收检索结果。
 * </p> 
 */
public interface CloudSearchListener {
	/**
	 * 返回PoiDetailResult类型的检索结果
	 * @param result 检索结果
	 * @param errCode 错误号，0表示正常
	 */
	public void onPoiDetailResult(PoiDetailResult result, int errCode);
	/**
	 * 返回PoiListResult类型的检索结果
	 * @param result 检索结果
	 * @param errCode 错误号，0表示正常
	 */
	public void onPoiListResult(PoiListResult result, int errCode);
}
