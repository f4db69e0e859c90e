package com.welbelix.fusionsdk.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 把请求参数编码成 k=v&k=v 的形式
 */
public class ParamEncoder {

    public static StringBuffer encode(Map<String, ?> params, String charset) throws UnsupportedEncodingException {
        StringBuffer buffer = new StringBuffer();
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            if (buffer.length() > 0) {
                buffer.append("&");
            }
            buffer.append(URLEncoder.encode(entry.getKey(), charset)).append("=")
                    .append(URLEncoder.encode(String.valueOf(entry.getValue()), charset));
        }
        return buffer;
    }
}
