package com.qualatec.game.ad.bean;

/**
 * The apps a terminal reports to the ad server (AdService.uploadAppsInfo).
 */
public class UploadAppsReqBean extends BaseReqBean {
}
