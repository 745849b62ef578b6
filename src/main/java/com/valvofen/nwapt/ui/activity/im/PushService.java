/*
 * Registers a push service that inherits all its behaviour from JCommonService.
 */
package com.valvofen.nwapt.ui.activity.im;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {

}
