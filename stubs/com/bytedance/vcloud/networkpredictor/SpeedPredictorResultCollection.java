// Stand-in for com.bytedance.vcloud.networkpredictor.SpeedPredictorResultCollection (network predictor, not served by any registry): a plain result type.
package com.bytedance.vcloud.networkpredictor;

public class SpeedPredictorResultCollection {
}
