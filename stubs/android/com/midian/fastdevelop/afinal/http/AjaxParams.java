// Stand-in for the FastDevelop/afinal request parameters (com.midian.fastdevelop.afinal.http.AjaxParams):
// the app only constructs it and never uses it.
package com.midian.fastdevelop.afinal.http;

public class AjaxParams {
}
