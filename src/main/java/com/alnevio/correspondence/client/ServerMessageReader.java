/*
 * Runs as a thread that reads framed packets from a socket channel, decrypts and decodes each one,
 * and passes the results to a MessageCallBackManager. The run loop reads a 4-byte marker that must
 * be -1, then a 4-byte length that counts itself, then the body. handlePackage picks a key by
 * encode type, decrypts the header and body, and switches on the command, handing work to one
 * handler per feature: groups, registration, relation lists, search, user info, game data and
 * pushed messages. Pushed file streams arrive as numbered chunks that are saved as temp files and
 * then merged into the cache. The volatile running flag is shared by run, readFully, stop and the
 * error branches, and it ends the loop; needRelogin is set when the server asks for a new login.
 */
package com.alnevio.correspondence.client;

import ZXIN.CMD;
import ZXIN.GameDataOpHead;
import ZXIN.GameDataPack;
import ZXIN.GetBatchInnerIDsInfoResp;
import ZXIN.GetCTalkInnerIDRsp;
import ZXIN.GetCTalkLoginIDRsp;
import ZXIN.GroupHead;
import ZXIN.GroupInfo;
import ZXIN.GroupMsg;
import ZXIN.GroupPack;
import ZXIN.Header;
import ZXIN.IdInfo;
import ZXIN.MSGTYPE;
import ZXIN.MgkExprInfo;
import ZXIN.MsgInfo;
import ZXIN.RegHead;
import ZXIN.RegPack;
import ZXIN.RelationInfoMsg;
import ZXIN.RelationListOpHead;
import ZXIN.RelationListOpPack;
import ZXIN.SCGetGameRankList;
import ZXIN.SCGetRCMDFrd;
import ZXIN.SCGetRankList;
import ZXIN.SCGetRecmdFrdRsp;
import ZXIN.SCGroupCreate;
import ZXIN.SCGroupQuery;
import ZXIN.SCGroupQueryGameMuti;
import ZXIN.SCGroupQuerySingle;
import ZXIN.SCLogin;
import ZXIN.SCPushMsg;
import ZXIN.SCRelationListQuery;
import ZXIN.SCSearchUsrNickName;
import ZXIN.SCSelectUserInfo;
import ZXIN.SCSendMsg;
import ZXIN.STMTYPE;
import ZXIN.SearchHead;
import ZXIN.SearchPack;
import ZXIN.StreamData;
import ZXIN.StreamInfo;
import ZXIN.TeleTextData;
import ZXIN.UserGameDetailData;
import ZXIN.UserInfoOpHead;
import ZXIN.UserInfoOpPack;

import com.alnevio.correspondence.config.AppConfig;
import com.alnevio.correspondence.client.type.MsgInfoFlag;
import com.alnevio.correspondence.interfaces.OnFileMessageListener;
import com.alnevio.correspondence.utils.CryptJni;
import com.alnevio.correspondence.utils.DebugLog;
import com.alnevio.correspondence.utils.FileUtil;
import com.alnevio.correspondence.utils.StreamCodec;
import com.alnevio.correspondence.utils.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.InvocationTargetException;
import java.nio.ByteBuffer;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 接收消息线程
 * 是个线程类
 */
public class ServerMessageReader implements Runnable{
	
	/**
	 * This is the only source of incoming bytes, and run reads from it. It must be set through
	 * setSocketChannel before the thread starts. The finally block of run closes it if it is still
	 * open.
	 */
	private SocketChannel socketChannel;
	/**
	 * Gives the token key used when a package has encode type 2, and sends the acknowledgement
	 * packets that are forwarded. It is set through setSender.
	 */
	private MessageSender sender;
	/**
	 * Receives every decoded result. Its fileMessageListeners list is copied for each stream
	 * message that is handled.
	 */
	private MessageCallBackManager callbackManager;
	private Selector selector;
	/**
	 * 消息接收线程运行状态
	 */
	private volatile boolean running  = true;
	/**
	 * 是否需要重新登录
	 */
	protected boolean needRelogin = false;
	
	/**
	 * Only the callback manager is set here. The channel, sender and selector come through their
	 * setters, which must be called before run.
	 */
	public ServerMessageReader(MessageCallBackManager callbackManager){
		this.callbackManager = callbackManager;
	}
	
	
	/**
	 * Clears dst and reads until the buffer is full. When a read returns 0 bytes it sleeps 5 ms
	 * and retries, so a non-blocking channel is polled instead of spun. Returns -1 at end of
	 * stream, or when running is found cleared after a read that returned bytes. Otherwise it
	 * returns the byte count, which equals the buffer capacity; for example, a 4-byte buffer
	 * filled by reads of 1 and 3 bytes returns 4.
	 */
	private int readFully(SocketChannel channel, ByteBuffer dst) throws IOException,InterruptedException {
		dst.clear();
		int size = 0;
		while (dst.hasRemaining()){
			int n = channel.read(dst);
			size += n;
			// On a zero-byte read only the sleep happens, and running is not checked on this path.
			if (n == 0) {
				Thread.sleep(5);
			} else if (n == -1){
				size = -1;
				break;
			} else if(!running){
				size = -1;
				break;
			}
		}
		// Rewinds to the start so the caller can read the data from the beginning. The limit stays
		// at capacity.
		dst.position(0);
	    return size;
	}
	
	/**
	 * Deserializes the StreamData and builds a cache path for the file. If a file already exists
	 * at that path, the message is ignored. A packSeq of 0 carries no chunk, so listeners only get
	 * the message details through processMessage. Any other packSeq is written to its own temp
	 * file and reported as progress. When temp files 1 through packNum all exist, they are joined
	 * in order into the final file, deleted, and listeners get processMessageFinished. An
	 * IOException on this path sends processMessageFailed instead.
	 */
	@SuppressWarnings("unchecked")
	private void handleStreamMessage(long toUuid ,long msgID,long grpID,long fromID,String fromMark,long toID,boolean isReply,boolean isAnnouncement,long sendTime,byte[] bufferData) throws IOException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException{
		StreamData streamData = (StreamData) StreamCodec.deserialize(bufferData, StreamData.class);
		StreamInfo streamInfo = streamData.info;
		DebugLog.log("接收到的服务器的文件消息:StreamInfo{type="+streamInfo.type+", packSeq="+(int)streamInfo.packSeq+", length="+streamInfo.length+", packNum="+(int)streamInfo.packNum+", flags="+(int)streamInfo.flags+", fileUrl='"+streamInfo.fileUrl+"', fileKey='"+streamInfo.fileKey+"'}");
		STMTYPE type = streamInfo.type;
		StringBuilder sb = new StringBuilder();
		// The name is the stream type, then the message, group, sender and receiver ids in hex,
		// then the type again as the extension. For example, msgID 255 appears as "ff".
		sb.append(type)
		.append("_").append(Long.toHexString(msgID))
		.append("_").append(Long.toHexString(grpID))
		.append("_").append(Long.toHexString(fromID))
		.append("_").append(Long.toHexString(toID))
		.append(".").append(type);
		// Names of 127 characters or more keep only their last 127 characters, so the extension
		// survives. A 130-character name keeps characters 3 through 129.
		String fileName = sb.length()>=127?sb.substring(sb.length()-127, sb.length()):sb.toString();
		String filePath = AppConfig.cachePath+"/"+toUuid+"/"+fileName;
		// Voice streams go into an Audio folder and are named only by msgID. They do not use
		// toUuid or the built name.
		if (type == STMTYPE.STREAMPTT) {
			filePath = AppConfig.cachePath+"/Audio/"+msgID;
		}
		File file = new File(filePath);
		// An existing final file means this message was already assembled, so no listener is
		// called at all.
		if (!file.exists()) {
		short  packSeq = streamInfo.packSeq;
		// Listeners are called from a snapshot copy, so the manager's list is not iterated
		// directly during the callbacks.
		List<OnFileMessageListener> listeners = new ArrayList<OnFileMessageListener>(callbackManager.fileMessageListeners);
		if (packSeq != 0) {
			byte[] data = streamData.data;
			short packNum = streamInfo.packNum;
			String fileUrl =  streamInfo.fileUrl;
			// Each chunk gets its own temp file, keyed by its 1-based sequence number.
			File tempFile = new File(filePath+"_"+packSeq+".temp");
			RandomAccessFile random = null;
			try {
				FileUtil.createFile(tempFile.getAbsolutePath());
				// Mode "rwd" writes file content to the device synchronously. The chunk is written
				// from offset 0, so a repeated sequence number overwrites the bytes of its earlier
				// temp file.
				random = new RandomAccessFile(tempFile, "rwd");
				random.write(data);
				random.close();
				// The percentage comes from this chunk's sequence number, not from how many chunks
				// have arrived. The float result is truncated; chunk 3 of 8 gives 37.
				int prog = (int)((float)packSeq/packNum*100);
				for (OnFileMessageListener listener : listeners) {
					listener.processMessageProgress(msgID, prog);
				}
				boolean hasNext = true;
				// Chunks may arrive in any order. The set is complete only when every temp file
				// from 1 to packNum exists, and the chunk that completes it triggers the merge.
				for (int i = 1; i <= packNum; i++) {
					File temp = new File(filePath+"_"+i+".temp");
					if (!temp.exists()) {
						hasNext = false;
						break;
					}
				}
				if (hasNext) {
					// 所有分片都已收到，合并为完整文件
					random = new RandomAccessFile(filePath,"rwd");
					// Chunks are appended in sequence order through 512-byte reads, so the final
					// file is the plain concatenation of the chunks.
					for (int i = 1; i <= packNum; i++) {
						File temp = new File(filePath+"_"+i+".temp");
						FileInputStream input = null;
						try{
							input = new FileInputStream(temp);
							byte[] temData = new byte[512];
							int len = -1;
							while ((len = input.read(temData)) != -1) {
								random.write(temData, 0, len);
							}
						}finally{
							if (input != null) {
								input.close();
							}
							// The temp file is deleted in the finally block, even if copying it
							// failed. The result of the delete is only logged.
							DebugLog.log(temp+" to delete():"+(temp.delete()));
						}
					}
					// Listeners get the local path of the merged file and the fileUrl that came
					// with this chunk.
					for (OnFileMessageListener listener : listeners) {
						listener.processMessageFinished(msgID, filePath, fileUrl);
					}
				}
			}catch (IOException e) {
				for (OnFileMessageListener listener : listeners) {
					listener.processMessageFailed(msgID);
				}
			}finally{
				// Closes the merge file. If the error came before the merge, this closes the chunk
				// file again, and a second close of a RandomAccessFile has no effect.
				if (random != null) random.close();
			}
		}else {
			// A zero packSeq means there is no chunk payload. Listeners get only the message
			// details and the stream type.
			for(OnFileMessageListener listener:listeners){
				listener.processMessage(msgID, grpID, fromID, fromMark, toID, isReply, isAnnouncement, type, sendTime);
			}
		}
		}
	}
	
	/**
	 * Maps a group notice type to a callback. Rename, image change and update all become
	 * onGroupInfoChanged. Invite and join both become onGroupMembersJoined with the toIds. Types
	 * not listed are dropped after logging.
	 */
	private void handleGroupNotify(long msgID,long sendTime,GroupMsg groupMsg){
		DebugLog.log("接收到组相关消息:GroupMsg{unFrindIds="+Arrays.toString(groupMsg.unFrindIds)+", type="+groupMsg.type+", grpId="+groupMsg.grpId+", grpName='"+groupMsg.grpName+"', fromId="+groupMsg.fromId+", toIds="+Arrays.toString(groupMsg.toIds)+", blakIds="+Arrays.toString(groupMsg.blakIds)+"}");
		switch(groupMsg.type) {
		case GROUPMSGRENAME:{
			callbackManager.onGroupInfoChanged(groupMsg.grpId);
		}break;
		case GROUPMSGINVITE:{
			callbackManager.onGroupMembersJoined(msgID, groupMsg.grpId, groupMsg.toIds,sendTime);
		}break;
		case GROUPMSGEXIT:{
			// The exit flag is true only when fromId is positive. A zero or negative fromId passes
			// false.
			callbackManager.onGroupMembersExited(msgID, groupMsg.grpId, groupMsg.toIds,groupMsg.fromId > 0,sendTime);
		}break;
		case GROUPMSGCHGIMG:{
			callbackManager.onGroupInfoChanged(groupMsg.grpId);
		}break;
		case GROUPMSGJOIN:{
			callbackManager.onGroupMembersJoined(msgID, groupMsg.grpId, groupMsg.toIds,sendTime);
		}break;
		case GROUPREMOVE:{
			callbackManager.onGroupRemoved(groupMsg.grpId);
		}break;
		case GROUPUPDATE:{
			callbackManager.onGroupInfoChanged(groupMsg.grpId);
		}break;
		default:
			break;
		}
	}
	
	/**
	 * Forwards the three friend-request outcomes with the whole message. Any other relation type
	 * is only logged.
	 */
	private void handleRelationNotify(long msgID, long sendTime,RelationInfoMsg relationInfoMsg){
		DebugLog.log("接收到好友关系链的相关消息:RelationInfoMsg{type="+relationInfoMsg.type+", flags="+relationInfoMsg.flags+", fromId="+relationInfoMsg.fromId+", toId="+relationInfoMsg.toId+", strGameId='"+relationInfoMsg.strGameId+"'}");
		switch (relationInfoMsg.type) {
		case FriendMsgInvite:
			callbackManager.onFriendInvite(msgID, sendTime,relationInfoMsg);
			break;
		case FriendMsgAccepted:
			callbackManager.onFriendAccepted(msgID, sendTime,relationInfoMsg);
			break;
		case FriendMsgRefused:
			callbackManager.onFriendRefused(msgID, sendTime, relationInfoMsg);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Reads the result code and string from the group head. A retCode of 0 calls the success
	 * callback with a null error; any other value passes retStr. isLast is true when seqNo equals
	 * seqCnt, so a group list split over packets can be recognised at its end. For example, packet
	 * 2 of 3 is not last.
	 */
	@SuppressWarnings("unchecked")
	/**
	 * 组相关功能包处理
	 */
	private void handleGroupPack(GroupPack groupPack)  throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException{
		GroupHead head = groupPack.head;
		DebugLog.log("接收到的服务器的组相关消息:GroupHead{grpCmd="+head.grpCmd+", version="+(int)head.version+", grpId="+head.grpId+", seqNo="+head.seqNo+", seqCnt="+head.seqCnt+", retCode="+head.retCode+", retString='"+head.retString+"'}");
		int retCode = head.retCode;
		String retStr = head.retString;
		int seqNo = head.seqNo;
		int seqCnt = head.seqCnt;
		long groupID = head.grpId;
		boolean isLast = seqNo==seqCnt;
		byte[] data =  groupPack.data;
		switch (head.grpCmd) {
		case GROUPSCCREATE:{
			// The body is decoded before the result check, so the group id is reported on failure
			// too.
			SCGroupCreate scGroupCreate = (SCGroupCreate) StreamCodec.deserialize(data, SCGroupCreate.class);
			long grupID = scGroupCreate.grpId;
			if (retCode == 0) {
				DebugLog.log("创建一个组 组id["+grupID+"]");
				callbackManager.onCreateGroupCallBack(grupID, null);
			}else {
				DebugLog.log("创建一个组失败  组id["+grupID+"]");
				callbackManager.onCreateGroupCallBack(grupID, retStr);
			}
		}break;
		case GROUPSCINVITE:{
			if (retCode == 0) {
				DebugLog.log("发送组邀请成功");
				callbackManager.onGroupInviteCallBack(null);
			}else {
				DebugLog.log("发送组邀请失败");
				callbackManager.onGroupInviteCallBack(retStr);
			}
		}break;
		case GROUPSCEXIT:{
			if (retCode == 0) {
				DebugLog.log("退出组成功");
				callbackManager.onExitGroupCallBack(null);
			}else {
				DebugLog.log("退出组失败");
				callbackManager.onExitGroupCallBack(retStr);
			}
		}break;
		case GROUPSCKICK:{
			if (retCode == 0) {
				DebugLog.log("踢人成功！");
				callbackManager.onKickCallBack(null);
			}else {
				DebugLog.log("踢人失败\t"+retStr);
				callbackManager.onKickCallBack(retStr);
			}
		}break;
		case GROUPSCQUERY:{
			// The body is decoded whatever the result. On failure, the list and md5 passed on are
			// null, but isLast is still passed.
			SCGroupQuery scGroupQuery = (SCGroupQuery) StreamCodec.deserialize(data, SCGroupQuery.class);
			if (retCode == 0) {
				GroupInfo[] group = scGroupQuery.grpInfoList;
				DebugLog.log("获取组列表成功"+Arrays.toString(group));
				callbackManager.onQueryGroupsCallBack(group,scGroupQuery.md5Str , null,isLast);
			}else {
				DebugLog.log("获取组列表失败");
				callbackManager.onQueryGroupsCallBack(null, null, retStr,isLast);
			}
		}break;
		case GROUPSCQUERYSINGLE:{
			if (retCode == 0) {
				// The body is decoded only on success. On failure, the head's grpId tells which
				// group the error belongs to.
				SCGroupQuerySingle scGroupQuerySingle = (SCGroupQuerySingle) StreamCodec.deserialize(data, SCGroupQuerySingle.class);
				GroupInfo group = scGroupQuerySingle.grpInfo;
				callbackManager.onQuerySingleGroupCallBack(group, scGroupQuerySingle.md5Str,group.grpId,null);
			}else {
				callbackManager.onQuerySingleGroupCallBack(null, null, groupID, retStr);
			}
		}break;
		case GROUPSCRENAME:{
			if (retCode == 0) {
				DebugLog.log("更名成功！");
				callbackManager.onRenameGroupCallBack(null);
			}else {
				DebugLog.log("更名失败\t"+retStr);
				callbackManager.onRenameGroupCallBack(retStr);
			}
		}break;
		case GROUPSCCHGIMG:{
			if (retCode == 0) {
				DebugLog.log("组头像更改成功！");
				callbackManager.onChangeGroupImageCallBack(null);
			}else {
				DebugLog.log("组头像更改失败\t"+retStr);
				callbackManager.onChangeGroupImageCallBack(retStr);
			}
		}break;
		case GROUPSCJOIN:{
			if (retCode == 0) {
				DebugLog.log("加入组成功");
				callbackManager.onJoinGroupCallBack(null);
			}else {
				DebugLog.log("加入组失败\t"+retStr);
				callbackManager.onJoinGroupCallBack(retStr);
			}
		}break;
		case GROUPSCQUERYGAMEMUTI:{
			// As with create, the body is decoded first, so the group id is passed on both success
			// and failure.
			SCGroupQueryGameMuti scGroupQueryGameMuti = (SCGroupQueryGameMuti) StreamCodec.deserialize(data, SCGroupQueryGameMuti.class);
			long grupID = scGroupQueryGameMuti.grpId;
			if (retCode == 0) {
				DebugLog.log("查询某个游戏下的超级组成功！"+grupID);
				callbackManager.onQueryGameGroupCallBack(grupID, null);
			}else {
				DebugLog.log("查询某个游戏下的超级组失败\t"+retStr);
				callbackManager.onQueryGameGroupCallBack(grupID, retStr);
			}
		}break;
		default:
			break;
		}
	}
	
	@SuppressWarnings("unchecked")
	/**
	 * 注册功能包处理
	 */
	private void handleRegPack(RegPack regPack)  throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException{
		RegHead head = regPack.head;
		DebugLog.log("RegHead [command="+head.command+", version="+(int)head.version+", retCode="+head.retCode+", retStr="+head.retStr+", flags="+head.flags+"]");
		int retCode = head.retCode;
		String retStr = head.retStr;
		byte[] data = regPack.data;
		switch (head.command) {
		case REGSCGETCTALKLOGINUUID:{
			if (retCode == 0) {
				DebugLog.log("获取用户登录CTALK的uuid成功!");
				GetCTalkLoginIDRsp getCTalkLoginIDRsp = (GetCTalkLoginIDRsp) StreamCodec.deserialize(data, GetCTalkLoginIDRsp.class);
				callbackManager.onGetLoginUuidCallBack(getCTalkLoginIDRsp.loginUUID, null);
			}else {
				DebugLog.log("获取用户登录CTALK的uuid失败!");
				callbackManager.onGetLoginUuidCallBack(0, retStr);
			}
		}break;
		case REGSCGETCTALKINNERID:{
			if (retCode == 0) {
				GetCTalkInnerIDRsp getCTalkInnerIDRsp = (GetCTalkInnerIDRsp) StreamCodec.deserialize(data, GetCTalkInnerIDRsp.class);
				DebugLog.log("获取用户内置ID成功!GetCTalkInnerIDRsp{innerID="+getCTalkInnerIDRsp.innerID+", reserve="+Arrays.toString(getCTalkInnerIDRsp.reserve)+"}");
				callbackManager.onGetInnerIdCallBack(getCTalkInnerIDRsp.innerID, null);
			}else {
				DebugLog.log("获取用户内置ID失败!");
				callbackManager.onGetInnerIdCallBack(0, retStr);
			}
		}break;
		// The batch form passes the whole IdSeq from the response, or null on failure.
		case REGSCBATCHGETINNERIDS:{
			if (retCode == 0) {
				DebugLog.log("获取批量内置ID成功!");
				GetBatchInnerIDsInfoResp batchInnerIDsResp = (GetBatchInnerIDsInfoResp) StreamCodec.deserialize(data, GetBatchInnerIDsInfoResp.class);
				callbackManager.onGetBatchInnerIdsCallBack(batchInnerIDsResp.IdSeq, null);
			}else {
				DebugLog.log("获取批量内置ID失败!");
				callbackManager.onGetBatchInnerIdsCallBack(null, retStr);
			}
		}break;
		default:
			break;
		}
	}
	
	
	
	@SuppressWarnings({ "unchecked", "resource" })
	/**
	 * 接收到好友消息处理
	 */
	private void handlePushMsg(SCPushMsg scPushMsg)  throws IOException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException{
		MsgInfo info = scPushMsg.info;
		DebugLog.log("接收到的服务器的推送消息:MsgInfo{type="+info.type+", msgId="+info.msgId+", sendTime="+info.sendTime+", fromId=IdInfo{uuid="+info.fromId.uuid+", type="+info.fromId.type+", id='"+info.fromId.id+"'}, toId=IdInfo{uuid="+info.toId.uuid+", type="+info.toId.type+", id='"+info.toId.id+"'}, groupId="+info.groupId+", msgFlags="+info.msgFlags+", expireTimeLen="+info.expireTimeLen+"}");
		MSGTYPE type = info.type;
		int msgFlags = info.msgFlags;
		long grpID = info.groupId;
		IdInfo fromIdInfo = info.fromId;
		long fromID = fromIdInfo.uuid;
		long toID = 0;
		// toID is kept only when the recipient's string id is the decimal text of its uuid. For
		// example, id "1024" with uuid 1024 gives 1024; any other pair leaves 0.
		if(info.toId.id.equals(String.valueOf(info.toId.uuid))) {
			toID = info.toId.uuid;
		}
		long msgID = info.msgId;
		// The server sends seconds, and callbacks get milliseconds: 5 becomes 5000.
		long sendTime = info.sendTime*1000L;
		byte[] bufferData = scPushMsg.data;
		boolean isAncency = type==MSGTYPE.MSGANCENTF;
		// The reply flag holds only when msgFlags maps to MSG_REPLY through MsgInfoFlag.
		boolean isReply = MsgInfoFlag.createMsgInfoFlag(msgFlags) == MsgInfoFlag.MSG_REPLY;
		switch(type){
		case MSGANCENTF:{
			TeleTextData data = (TeleTextData) StreamCodec.deserialize(bufferData, TeleTextData.class);
			DebugLog.log("接收到的服务器[公告消息]"+grpID+"|"+fromID+" TeleTextData{title='"+data.title+"', picUrl='"+data.picUrl+"', textData='"+data.text+"'}");
			callbackManager.onAnnouncement(msgID, grpID, fromID, data.title, data.text, data.picUrl,sendTime);
		}break;
		case MSGDNMCNTF:{
			callbackManager.onDynamicNotify(sendTime);
		}break;
		case MSGGRPNTF:{
			GroupMsg groupMsg = (GroupMsg) StreamCodec.deserialize(bufferData, GroupMsg.class);
			handleGroupNotify(msgID,sendTime,groupMsg);
		}break;
		case MSGNETFRIENDNTF:{
			RelationInfoMsg relationInfoMsg = (RelationInfoMsg) StreamCodec.deserialize(bufferData, RelationInfoMsg.class);
			handleRelationNotify(msgID,sendTime,relationInfoMsg);
		}break;
		case MSGSTRING:{
			// A text message body is the raw UTF-8 bytes of the message.
			String text = new String(bufferData, "UTF-8");
			DebugLog.log("用户["+fromID+"]发来消息\t消息:"+text);
			callbackManager.onReceiveMessage(text, msgID,grpID, fromID,fromIdInfo.id, toID,isReply,isAncency,sendTime,false);
		}break;
		case MSGSTREAM:{//文件消息特殊处理
			// The recipient uuid is passed as-is, even when toID was left at 0, so the cache
			// folder always uses it.
			handleStreamMessage(info.toId.uuid, msgID,grpID, fromID,fromIdInfo.id, toID,isReply,isAncency,sendTime,bufferData);
		}break;
		case MSGSYSNTF:{
			TeleTextData data = (TeleTextData) StreamCodec.deserialize(bufferData, TeleTextData.class);
			DebugLog.log("接收到的服务器[系统通知消息] TeleTextData{title='"+data.title+"', picUrl='"+data.picUrl+"', textData='"+data.text+"'}");
			callbackManager.onSystemNotice(msgID, data.title, data.text, data.picUrl,sendTime);
		}break;
		case MSGUISNTF:{
			DebugLog.log("接收到好友["+fromID+"]资料变更的消息");
			if (callbackManager != null) {
				callbackManager.onUserInfoChanged(fromID);
			}
		}break;
		case MSGMGKEXPR:{
			MgkExprInfo mgkExprInfo = (MgkExprInfo) StreamCodec.deserialize(bufferData, MgkExprInfo.class);
			DebugLog.log("接收到"+grpID+"|"+fromID+"发给"+toID+"的魔法表情>>key:"+mgkExprInfo.fileKey+"url:"+mgkExprInfo.fileUrl);
			// A magic expression is delivered as a received message whose text is the file URL.
			// The last argument is true, while plain text passes false.
			callbackManager.onReceiveMessage(mgkExprInfo.fileUrl, msgID,grpID, fromID, fromIdInfo.id, toID, isReply, isAncency, sendTime, true);
		}break;
		default:
			break;
		}
	}
	
	@SuppressWarnings("unchecked")
	/**
	 * 解析服务器返回的数据包
	 * @param bufferData
	 * @throws IOException
	 * @throws IllegalAccessException
	 * @throws InstantiationException
	 * @throws NoSuchMethodException
	 * @throws InvocationTargetException
	 */
	private void handlePackage(ByteBuffer bufferData) throws IOException,IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException{
		ZXIN.Package pkg = StreamCodec.decodePackage(bufferData);
		if (pkg == null) return;
		DebugLog.log("接收到的服务器的消息:Package{uuid="+pkg.uuid+", seqNo="+pkg.seqNo+", command="+pkg.command+", encodeType="+(int)pkg.encodeType+"}");
		byte encodeType = pkg.encodeType;
		byte[] headData = pkg.head;
		byte[] key = null;
		if (encodeType == 2) {
			key = sender.token;
		}else if (encodeType == 1) {
			key = AppConfig.secretKey;
		}
		// The header is decrypted only when both a key and header bytes exist; otherwise it is
		// deserialized as received.
		byte[] headBuffer = (key == null || headData == null)?headData:CryptJni.decryptV2(key, headData, headData.length);
		Header header = (Header) StreamCodec.deserialize(headBuffer, Header.class);
		
		byte[] bodyBuffer = pkg.body;
		if (key != null && bodyBuffer != null) {
			bodyBuffer = CryptJni.decryptV2(key, bodyBuffer, bodyBuffer.length);
		}
		int retCode = header.retCode;
		String retStr = header.retStr;
		CMD command = pkg.command;
		if (command == null) return;
		switch (command) {
		// A key error stops the reader but does not set needRelogin.
		case CMDSCKeyError:{//服务器秘钥错误
			running = false;
		}break;
		case CMDSCLogin:{
			SCLogin scLogin = null;
			// The login body is decoded only on success. On failure the callback gets a null
			// SCLogin and retStr. The header time is also converted from seconds to milliseconds.
			if (retCode == 0) {
				scLogin = (SCLogin) StreamCodec.deserialize(bodyBuffer, SCLogin.class);
			}
			callbackManager.onLoginCallBack(scLogin,retStr,header.currTime*1000L);
		}break;
		case CMDSCSendMsg:{
			// The body is decoded before the result check, so the message id is reported for both
			// outcomes.
			SCSendMsg sendMsg = (SCSendMsg) StreamCodec.deserialize(bodyBuffer, SCSendMsg.class);
			DebugLog.log("消息ID:["+sendMsg.msgId+"]发送成功!!!");
			if (retCode == 0) {
				callbackManager.onSendMsgCallBack(sendMsg.msgId, null,header.currTime*1000L);
			}else {
				callbackManager.onSendMsgCallBack(sendMsg.msgId, retStr,header.currTime*1000L);
			}
		}break;
		case CMDSCPushMsg:{
			handlePushMsg((SCPushMsg) StreamCodec.deserialize(bodyBuffer, SCPushMsg.class));
		}break;
		case CMDSCReLogin:
		// Both commands stop the loop and set needRelogin, which stays set after run returns.
		case CMDSCSysError:{//服务器错误或要求重新登录，标记需要重新登录
			running = false;
			needRelogin = true;
		}break;
		case CMDSCGroupOp:{//组相关功能包处理
			handleGroupPack((GroupPack) StreamCodec.deserialize(bodyBuffer, GroupPack.class));
		}break;
		case CMDSCRegLogin:{//注册相关功能包处理
			handleRegPack((RegPack) StreamCodec.deserialize(bodyBuffer, RegPack.class));
		}break;
		case CMDSCFriendListOp:{//好友关系链相关功能包处理
			handleRelationListPack((RelationListOpPack) StreamCodec.deserialize(bodyBuffer, RelationListOpPack.class));
		}break;
		case CMDSCSearchOp:{//搜索用户相关功能包处理
			handleSearchPack((SearchPack) StreamCodec.deserialize(bodyBuffer, SearchPack.class));
		}break;
		case CMDSCUserInfoOp:{//用户资料相关功能包处理
			handleUserInfoPack((UserInfoOpPack) StreamCodec.deserialize(bodyBuffer, UserInfoOpPack.class));
		}break;
		case CMDSCGameDataOp:{//游戏数据相关功能包处理
			handleGameDataPack((GameDataPack) StreamCodec.deserialize(bodyBuffer, GameDataPack.class));
		}break;
		// Rewraps the received body in the same frame that run reads: a -1 marker, then a length
		// of body plus 4. It then hands the frame to the sender. A 100-byte body gives a 108-byte
		// buffer with a length field of 104.
		case CMDCSAckMsg:{//消息已接收包 转发给服务器
			DebugLog.log("接收到CMDCSAckMsg包转发给服务器...");
			int capacity = bufferData.limit();
			ByteBuffer data = ByteBuffer.allocate(capacity+8);
			data.putInt(-1);
			data.putInt(capacity+4);
			// The whole backing array is copied. The array was allocated at exactly packLen bytes,
			// so its length equals the limit.
			data.put(bufferData.array());
			data.flip();
			sender.submitBuffer(data, pkg, null);
		}break;
		default:
			break;
		}
	}
	
	/**
	 * 停止接收消息的线程
	 */
	public void stop(){
		// Only clears the flag. readFully sees it after its next read that returns bytes and then
		// reports end of stream.
		running = false;
	}
	
	/**
	 * Handles three game-data commands. The friend and server-wide rank bodies are decoded before
	 * the result check. A failure passes null data, a rank of 0 and retString.
	 */
	@SuppressWarnings("unchecked")
	public void handleGameDataPack(GameDataPack gameDataPack) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException{
		GameDataOpHead gameDataOpHead = gameDataPack.head;
		DebugLog.log("接收到的服务器的游戏数据相关消息:GameDataOpHead [gameCmd="+gameDataOpHead.gameCmd+", gameId="+gameDataOpHead.gameId+", version="+(int)gameDataOpHead.version+", retCode="+gameDataOpHead.retCode+", retString="+gameDataOpHead.retString+"]");
		int retCode = gameDataOpHead.retCode;
		String retString = gameDataOpHead.retString;
		byte[] data = gameDataPack.data;
		String gameId = gameDataOpHead.gameId;
		switch (gameDataOpHead.gameCmd) {
		case GDSCUPDATEGAMEDATA:{
			if (retCode == 0) {
				DebugLog.log("更新用户游戏信息成功！");
				callbackManager.onUpdateGameDataCallBack(null);
			}else {
				DebugLog.log("更新用户游戏信息失败！");
				callbackManager.onUpdateGameDataCallBack(retString);
			}
		}
			break;
		case GDSCGETFRDRANKLIST:{
			SCGetRankList scGetRankList = (SCGetRankList) StreamCodec.deserialize(data, SCGetRankList.class);
			if (retCode == 0) {
				DebugLog.log("获取好友排行成功！");
				UserGameDetailData[] ds= scGetRankList.userDataSeq;
				long selfRank = scGetRankList.selfRank;
				callbackManager.onFriendRankListCallBack(ds,selfRank , null);
			}else {
				DebugLog.log("获取好友排行失败！");
				callbackManager.onFriendRankListCallBack(null, 0, retString);
			}
		}
			break;
		case GDSCGETGAMERANKLIST:{
			SCGetGameRankList scGetGameRankList = (SCGetGameRankList) StreamCodec.deserialize(data, SCGetGameRankList.class);
			if (retCode == 0) {
				DebugLog.log("获取全服排行成功！");
				UserGameDetailData[] ds= scGetGameRankList.userDataSeq;
				long selfRank = scGetGameRankList.selfRank;
				callbackManager.onGameRankListCallBack(ds,selfRank , null);
			}else {
				DebugLog.log("获取全服排行失败！");
				callbackManager.onGameRankListCallBack(null, 0, retString);
			}
		}
			break;
		case GDSCRCMDFRD:{
			// An empty gameId marks a request across the whole platform; any other value means
			// players of that game. The same test picks the callback on success and on failure.
			boolean isAll = gameId.equals("");
			if (retCode == 0) {
				SCGetRCMDFrd scGetRCMDFrd = (SCGetRCMDFrd) StreamCodec.deserialize(data, SCGetRCMDFrd.class);
				UserGameDetailData[] ds= scGetRCMDFrd.userDataSeq;
				if (isAll) {
					DebugLog.log("获取全平台玩家成功！"+scGetRCMDFrd);
					callbackManager.onPlatformPlayersCallBack(ds, null);
				}else {
					DebugLog.log("获取同游戏玩家成功！"+scGetRCMDFrd);
					callbackManager.onSameGamePlayersCallBack(ds, null);
				}
			}else {
				if (isAll) {
					DebugLog.log("获取全平台玩家失败！");
					callbackManager.onPlatformPlayersCallBack(null, retString);
				}else {
					DebugLog.log("获取同游戏玩家失败！");
					callbackManager.onSameGamePlayersCallBack(null, retString);
				}
			}
		}
			break;

		default:
			break;
		}
	}
	
	/**
	 * Each relation-list command calls its own callback: a null error on retCode 0, otherwise
	 * retStr. Only the list query and the recommendations decode the body, and only on success.
	 */
	@SuppressWarnings("unchecked")
	/**
	 * 好友关系链相关功能包处理
	 */
	public void handleRelationListPack(RelationListOpPack relationListOpPack) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException{
		RelationListOpHead head = relationListOpPack.head;
		DebugLog.log("接收到的服务器的好友相关消息:RelationListOpHead [command="+head.command+", version="+(int)head.version+", retCode="+head.retCode+", retStr="+head.retStr+", msgSrcFlags="+head.msgSrcFlags+", flags="+head.flags+"]");
		int retCode = head.retCode;
		String retStr = head.retStr;
		byte[] data = relationListOpPack.data;
		switch (head.command) {
		case CMDSCAdd2BlackList:{
			if (retCode == 0) {
				DebugLog.log("添加好友到黑名单成功！");
				callbackManager.onAddToBlackListCallBack(null);
			}else {
				DebugLog.log("添加好友到黑名单失败\t"+retStr);
				callbackManager.onAddToBlackListCallBack(retStr);
			}
		};break;
		case CMDSCDelFriend:{
			if (retCode == 0) {
				DebugLog.log("删除好友成功！");
				callbackManager.onDeleteFriendCallBack(null);
			}else {
				DebugLog.log("删除好友失败\t"+retStr);
				callbackManager.onDeleteFriendCallBack(retStr);
			}
		};break;
		case CMDSCDelFromBlackList:{
			if (retCode == 0) {
				DebugLog.log("从黑名单中删除好友成功！");
				callbackManager.onRemoveFromBlackListCallBack(null);
			}else {
				DebugLog.log("从黑名单中删除好友失败\t"+retStr);
				callbackManager.onRemoveFromBlackListCallBack(retStr);
			}
		};break;
		case CMDSCDoAddFriend:{
			if (retCode == 0) {
				DebugLog.log("添加好友成功！");
				callbackManager.onAddFriendCallBack(null);
			}else {
				DebugLog.log("添加好友失败\t"+retStr);
				callbackManager.onAddFriendCallBack(retStr);
			}
		};break;
		case CMDSCInviteFriend:{
			if (retCode == 0) {
				DebugLog.log("邀请好友成功！");
				callbackManager.onInviteFriendCallBack(null);
			}else {
				DebugLog.log("邀请好友失败\t"+retStr);
				callbackManager.onInviteFriendCallBack(retStr);
			}
		};break;
		case CMDSCQueryRelationList:{
			if (retCode == 0) {
				DebugLog.log("查询好友列表信息成功！");
				SCRelationListQuery scRelationListQuery = (SCRelationListQuery) StreamCodec.deserialize(data, SCRelationListQuery.class);
				// Blacklist, friends and groups are passed together. On failure all three are
				// null.
				callbackManager.onQueryRelationListCallBack(scRelationListQuery.blackList, scRelationListQuery.FriendSeq, scRelationListQuery.GroupSeq,null);
			}else {
				DebugLog.log("查询好友列表信息失败\t"+retStr);
				callbackManager.onQueryRelationListCallBack(null, null, null,retStr);
			}
		};break;
		case CMDSCRefuseFriend:{
			if (retCode == 0) {
				DebugLog.log("拒绝添加好友成功！");
				callbackManager.onRefuseFriendCallBack(null);
			}else {
				DebugLog.log("拒绝添加好友失败\t"+retStr);
				callbackManager.onRefuseFriendCallBack(retStr);
			}
		};break;
		case CMDSCGetRecmdFrdInfo:{
			if (retCode == 0) {
				DebugLog.log("推荐好友获取成功！");
				SCGetRecmdFrdRsp scGetRecmdFrdRsp = (SCGetRecmdFrdRsp) StreamCodec.deserialize(data, SCGetRecmdFrdRsp.class);
				callbackManager.onRecommendFriendsCallBack(scGetRecmdFrdRsp.infos,null);
			}else {
				DebugLog.log("推荐好友获取失败\t"+retStr);
				callbackManager.onRecommendFriendsCallBack(null,retStr);
			}
		};break;
		default:break;
		}
	}
	
	/**
	 * Only the nickname search is handled. The returned string ids are turned into longs in their
	 * original positions. A null id list gives an empty array.
	 */
	@SuppressWarnings("unchecked")
	/**
	 * 搜索用户功能包处理
	 */
	public void handleSearchPack(SearchPack searchPack) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException{
		SearchHead head = searchPack.head;
		DebugLog.log("接收到的服务器的搜索用户相关消息:SearchHead{cmd="+head.cmd+", retCode="+head.retCode+", retStr='"+head.retStr+"'}");
		switch (head.cmd) {
		case SCSEARCHUSERNICKNAME:{
			if (head.retCode == 0) {
				SCSearchUsrNickName scSearchUsrNickName = (SCSearchUsrNickName) StreamCodec.deserialize(searchPack.data, SCSearchUsrNickName.class);
				String[] datas = scSearchUsrNickName.userIds;
				int len = datas == null?0:datas.length;
				long[] longs = new long[len];
				DebugLog.log("接收到的服务器的搜索用户成功相关消息:"+longs.length+"条。"+Arrays.toString(datas));
				for (int i = 0; i < longs.length; i++) {
					String data = datas[i];
					// Non-numeric ids become 0 so that positions still match; for example,
					// ["12","ab"] gives [12, 0].
					if (StringUtils.isNumeric(data)) {
						longs[i] = Long.parseLong(data);
					}else {
						longs[i] = 0;
					}
				}
				callbackManager.onSearchUserCallBack(longs,null);
			}else {
				callbackManager.onSearchUserCallBack(null, head.retStr);
			}
			break;
		}
		default:break;
		}
	}
	
	/**
	 * Handles user-info query and update results. The query body is decoded only on success, and a
	 * failure passes null with retStr.
	 */
	@SuppressWarnings("unchecked")
	/**
	 * 用户资料相关功能包处理
	 */
	public void handleUserInfoPack(UserInfoOpPack userInfoOpPack) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException{
		UserInfoOpHead userInfoOpHead = userInfoOpPack.head;
		DebugLog.log("接收到的服务器的用户资料相关消息:UserInfoOpHead{cmd="+userInfoOpHead.cmd+", version="+(int)userInfoOpHead.version+", seqNo="+userInfoOpHead.seqNo+", seqCnt="+userInfoOpHead.seqCnt+", retCode="+userInfoOpHead.retCode+", retStr='"+userInfoOpHead.retStr+"'}");
		int retCode = userInfoOpHead.retCode;
		String retStr = userInfoOpHead.retStr;
		byte[] data = userInfoOpPack.data;
		switch (userInfoOpHead.cmd) {
		case UISSCSELECTUSERINFO:{
			if (retCode == 0) {
				DebugLog.log("查询用户资料成功！");
				SCSelectUserInfo scSelectUserInfo = (SCSelectUserInfo) StreamCodec.deserialize(data, SCSelectUserInfo.class);
				callbackManager.onQueryUserInfoCallBack(scSelectUserInfo.userInfos,null);
			}else {
				DebugLog.log("查询用户资料失败\t"+retStr);
				callbackManager.onQueryUserInfoCallBack(null,retStr);
			}
		}break;
		case UISSCUPDATEUSERINFO:{
			if (retCode == 0) {
				DebugLog.log("更新用户资料成功！");
				callbackManager.onUpdateUserInfoCallBack(null);
			}else {
				DebugLog.log("更新用户资料失败\t"+retStr);
				callbackManager.onUpdateUserInfoCallBack(retStr);
			}
		}break;
		default:break;
		}
	}



	/**
	 * The token from this sender is the key for encode type 2, and the sender is the target for
	 * forwarded acknowledgements.
	 */
	public void setSender(MessageSender sender) {
		this.sender = sender;
	}



	public void setSelector(Selector selector) {
		this.selector = selector;
	}



	public void setSocketChannel(SocketChannel socketChannel) {
		this.socketChannel = socketChannel;
	}

	
	/**
	 * Reads frames until readFully returns -1. running is set back to true first, so an earlier
	 * stop does not end this run at once.
	 */
	@Override
	public void run() {
		running = true;
		// 定义4个字节的buffer 用于接收保存包标志
		ByteBuffer bfFlag = ByteBuffer.allocate(4);
		try {
			while (readFully(socketChannel,bfFlag) != -1) {
				try{
					// 读取包标志
					bfFlag.position(0);
					int ret = bfFlag.getInt();
					// 读取包长度 如果为有效包标志
					if (ret == -1) {
						// 读取包长度
						if (readFully(socketChannel,bfFlag) == -1) {
							break;
						}else{
							// The length field counts its own 4 bytes, so 104 gives a 100-byte
							// body. A length of 4 or less is logged, and no body is read.
							int packLen = (bfFlag.getInt()) - 4;
							if (packLen > 0) {
								// 在分配包长度的buffer
								ByteBuffer buffer = ByteBuffer.allocate(packLen);
								// 读取包内容
								if (readFully(socketChannel, buffer) == -1) {
									break;
								}else{
									handlePackage(buffer);
									buffer.clear();
								}
							} else {
								DebugLog.log("buffer长度不正确\t"+packLen);
							}
						}
					} else {
						DebugLog.log("读取占位符失败:"+ret);
					}
				}catch (ClosedChannelException e) {
					DebugLog.log("接收消息过程中出错:"+e.getMessage());
					running = false;
				}catch (IOException e) {
					DebugLog.log("接收消息过程中出错:"+e.getMessage());
					running = false;
				}catch (Exception e) {
					DebugLog.log("在接收消息的线程中发生错误:"+e.getMessage()+"接收消息会继续运行....");
				}
				// Resets the marker buffer before the next frame.
				bfFlag.clear();
			}
		} catch (Exception e) {
			DebugLog.log("接收消息失败"+e.getMessage());
		}finally{
			// This always runs when the loop ends. It clears running and closes the channel if it
			// is still open.
			try {
				running = false;
				bfFlag.clear();
				if (socketChannel!= null && socketChannel.isOpen()) {
					socketChannel.close();
				}
			} catch (Exception e) {
				DebugLog.log(e.toString());
			}
		}
		DebugLog.log("接收消息的线程停止...");
	}
	
}
