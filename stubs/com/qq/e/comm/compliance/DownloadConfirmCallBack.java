// Stand-in for the GDT ad SDK (not served by any registry): download confirmation answer.
package com.qq.e.comm.compliance;

public interface DownloadConfirmCallBack {
}
