/*
 * Declares network speed queries: a default speed, speed by index, a list of predictions, result
 * collections, a ratio and a maximum wait in milliseconds.
 */
package common;

import com.bytedance.vcloud.networkpredictor.SpeedPredictorResultCollection;

import java.util.ArrayList;

/**
 * Network speed prediction.
 */
public interface SpeedPredictor {
    float getDefaultSpeed();

    float getSpeedAt(int index);

    ArrayList getPredictions(int count);

    SpeedPredictorResultCollection getPredictorResult();

    SpeedPredictorResultCollection getLastResult();

    float getSpeedRatio();

    void setMaxWait(long millis);
}
