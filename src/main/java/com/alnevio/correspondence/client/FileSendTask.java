/*
 * Sends a file as a sequence of chunks of at most 3072 bytes. run reads the file and wraps each
 * chunk in a StreamData from buildStreamData. It serializes that into sendMsg, then into the
 * package body, and sends it with the inherited sendPackage. The first failed send stops the loop
 * and reports onFailed; otherwise the listener gets onSuccessed once every chunk is written.
 */
package com.alnevio.correspondence.client;

import ZXIN.CSSendMsg;
import ZXIN.Package;
import ZXIN.STMTYPE;
import ZXIN.StreamData;
import ZXIN.StreamInfo;

import com.alnevio.correspondence.config.AppConfig;
import com.alnevio.correspondence.interfaces.OnSendMsgResultListener;
import com.alnevio.correspondence.utils.StreamCodec;
import com.alnevio.correspondence.utils.FileUtil;
import com.alnevio.correspondence.utils.DebugLog;

import java.io.File;
import java.io.FileInputStream;
import java.nio.channels.SocketChannel;
import java.util.Arrays;

public class FileSendTask extends PackageSender {

    private String filePath;

    /**
     * Shared across chunks: run overwrites its data field before each serialization, so it only
     * ever holds the current chunk.
     */
    private CSSendMsg sendMsg;

    /**
     * May be null; buildStreamData then derives the type from the file extension for every chunk.
     */
    private STMTYPE streamType;

    /**
     * Attached only to the final chunk's StreamInfo.
     */
    private String fileUrl;

    public FileSendTask(byte[] key, SocketChannel channel, String filePath, String fileUrl, STMTYPE streamType, Package packet, CSSendMsg sendMsg,
                        OnSendMsgResultListener listener) {
        super(key, channel, packet, listener);
        this.filePath   = filePath;
        this.sendMsg    = sendMsg;
        this.streamType = streamType;
        this.fileUrl    = fileUrl;
    }

    /**
     * Starts from STREAMZIPH and switches to STREAMPIC or STREAMPTT when the extension, lowercased
     * and stripped of underscores, is in AppConfig's pic or ptt list. The pic list is checked
     * first. Both lists are sorted in place because binarySearch needs sorted input, and this
     * reorders the shared AppConfig arrays.
     */
    private STMTYPE detectStreamType(String filePath) {
        STMTYPE sType = STMTYPE.STREAMZIPH;
        String fileExtension = FileUtil.getExtension(filePath).toLowerCase().replace("_", "");
        Arrays.sort(AppConfig.picExtensions);
        if (Arrays.binarySearch(AppConfig.picExtensions, fileExtension) >= 0) {
            sType = STMTYPE.STREAMPIC;
        } else {
            Arrays.sort(AppConfig.pttExtensions);
            if (Arrays.binarySearch(AppConfig.pttExtensions, fileExtension) >= 0) {
                sType = STMTYPE.STREAMPTT;
            }
        }
        return sType;
    }

    /**
     * length is the whole file size, not this chunk's size, and index counts from 1. index ==
     * count therefore marks the last chunk, the only one given fileUrl. packSeq and packNum are
     * cast to short.
     */
    private StreamData buildStreamData(byte[] data, long length, int index, int count) {
        StreamData sData = new StreamData();
        sData.data = data;
        StreamInfo sInfo = new StreamInfo();
        sInfo.type   = streamType == null ? detectStreamType(filePath) : streamType;
        sInfo.packSeq = (short) index;
        sInfo.length  = (int) length;
        sInfo.packNum = (short) count;
        if (index == count) {
            sInfo.fileUrl = this.fileUrl;
        }
        sData.info = sInfo;
        return sData;
    }

    @Override
    public void run() {
        DebugLog.log("发送文件[" + filePath + "]中...");
        FileInputStream ins = null;
        try {
            File file = new File(filePath);
            ins = new FileInputStream(file);
            long length = file.length();
            // Rounds up: a 7000-byte file gives 7000 / 3072 = 2 with 856 left over, so maxIndex is
            // 3 and the third chunk holds 856 bytes.
            long maxIndex = length / 3072;
            if (length % 3072L != 0) {
                maxIndex++;
            }
            byte[] buffer = new byte[3072];
            int readSize = -1;
            // Keeps the unencrypted head so it can be put back after each send.
            byte[] headBuffer = packet.head;
            boolean hasException = false;
            int index = 1;
            while ((readSize = ins.read(buffer)) != -1) {
                // Copies only the bytes read, so a short last read does not carry stale bytes from
                // the reused buffer.
                byte[] body = new byte[readSize];
                System.arraycopy(buffer, 0, body, 0, readSize);
                StreamData streamData = buildStreamData(body, length, index, (int) maxIndex);
                sendMsg.data = StreamCodec.serialize(streamData);
                // Rebuilt on every pass, which also replaces the encrypted body that the previous
                // sendPackage left behind.
                packet.body = StreamCodec.serialize(sendMsg);
                DebugLog.log("发送文件要分片的总数:" + maxIndex + "\t当前第" + index + "片" + "\t" + body.length);
                String msg = sendPackage(packet);
                // sendPackage encrypts the head in place, so restore the plain one
                packet.head = headBuffer;
                if (msg == null) {
                    ++index;
                    continue;
                } else {
                    String error = "发送文件[" + filePath + "]失败" + "\t" + msg;
                    DebugLog.log(error);
                    hasException = true;
                    if (listener != null) {
                        listener.onFailed(error);
                    }
                    break;
                }
            }
            // Success here only means every chunk was written to the channel; no server reply is
            // awaited in this method.
            if (!hasException) {
                long s_time = System.currentTimeMillis();
                DebugLog.log("发送文件[" + filePath + "]成功!!!等待服务器返回结果..." + s_time);
                if (listener != null) {
                    listener.onSuccessed(s_time);
                }
            }
        } catch (Exception ex) {
            String error = "发送文件[" + filePath + "]失败" + "\t" + ex.getMessage();
            DebugLog.log(error);
            if (listener != null) {
                listener.onFailed(error);
            }
        } finally {
            if (ins != null) {
                try {
                    ins.close();
                } catch (Exception ex) {
                    DebugLog.log(ex.toString());
                }
            }
        }
    }
}
