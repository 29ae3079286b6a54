/*
 * Receives the results of NRequestManager's list requests; both methods are called on the
 * background thread that made the request.
 */
package base.common.app.callback;

import com.cyvedex.yd272.net.common.vo.CountryVO;
import com.cyvedex.yd272.net.common.vo.ScenicSpotVO;

import java.util.List;

/**
 * The answers of NRequestManager; a list is null when the request failed.
 */
public interface RequestCallback {
    void onCountryList(List<CountryVO> list);

    void onScenicSpotList(List<ScenicSpotVO> list);
}
