package com.quavalia.nextframework.core.distributed.remote_service.zookeeper;

import com.quavalia.nextframework.core.base.component.IBaseComponent;
import com.quavalia.nextframework.core.distributed.remote_service.zookeeper.bean.ZookeeperServiceProvider;
import com.quavalia.nextframework.core.distributed.remote_service.zookeeper.partition.IPartitionService;
import com.quavalia.nextframework.core.distributed.remote_service.zookeeper.partition.bean.PartitionTableDetail;
import com.quavalia.nextframework.core.distributed.remote_service.zookeeper.watcher.IZookeeperGlobalCacheWatcher;
import com.quavalia.nextframework.core.distributed.remote_service.zookeeper.watcher.ZookeeperWatcher;

import java.io.Closeable;
import java.util.List;
import java.util.Properties;

/**
 * All ZooKeeper access for the framework goes through this interface: connecting, managing nodes,
 * registering and looking up providers, and exposing the base paths used by locks and config.
 */
public interface IZookeeperService extends IBaseComponent {
    /**
     * 获取配置信息
     * 
     * @return
     */
    public Properties getConfiguration();

    /**
     * 连接至Zookeeper
     * 
     * @param connectString 连接地址
     * @param sessionTimeout 会话超时时间
     * @param connectionTimeout 连接超时时间
     * @param watcher 监视器
     */
    public void connect(String connectString, int sessionTimeout, int connectionTimeout, ZookeeperWatcher watcher);

    /**
     * 创建一个ZK节点
     * 
     * @param path
     * @param createEmpty
     */
    public void createPath(String path, boolean createEmpty);

    /**
     * 查询Path是否存在
     * @param path
     * @return
     */
    public boolean existPath(String path);

    /**
     * 删除一个ZK节点
     * @param path
     */
    public void deletePath(String path);

    /**
     * 注册一个ZK服务
     * @param servicePath
     * @param zookeeperServiceProvider
     */
    public void registService(String servicePath, ZookeeperServiceProvider zookeeperServiceProvider);

    /**
     * 获取当前可用服务
     * @param servicePath
     * @return
     */
    public List<ZookeeperServiceProvider> getAvailableService(String servicePath);

    /**
     * 获取当前可用服务数量
     * @param servicePath
     * @return
     */
    public int getAvailableServiceCount(String servicePath);

    /**
     * 获取某个路径下的子节点
     * @param servicePath
     * @return
     */
    public List<String> getSubPathList(String servicePath);

    /**
     * 获取某个路径下排序后的子节点
     * @param servicePath
     * @return
     */
    public List<String> getOrderedSubPathList(String servicePath);

    /**
     * 获取最优服务
     * @param partitionTableDetail
     * @param servicePath
     * @return
     */
    public ZookeeperServiceProvider getBestService(PartitionTableDetail partitionTableDetail, String servicePath);

    /**
     * 根据路径获取组件名称
     * @param servicePath
     * @param serviceType
     * @return
     */
    public String getComponentNameByServicePath(String servicePath, String serviceType);

    /**
     * 获取服务树信息的字符串表示
     * @return
     */
    public String getServiceTreeInfoAsString();

    /**
     * 获取树信息的字符串表示
     * @return
     */
    public String getTreeInfoAsString();

    /**
     * Same dump as the no-argument form, but it starts at rootPath instead of the service's own
     * root.
     */
    public String getTreeInfoAsString(String rootPath);

    /**
     * 清理本机注册无效节点
     */
    public void cleanup();

    /**
     * 获取无效服务
     * @return
     */
    public List<String> getInvalidService();

    /**
     * 断开连接
     */
    public void disconnect();

    /**
     * 获取当前的运行模式
     * @return
     */
    public RUNNING_MODE getRunningMode();

    /**
     * The root, service, lock and config-center base paths are separate, so nodes of each kind
     * stay in their own subtree.
     */
    public String getRootPath();

    public String getServicePath();

    public String getLockPath();

    public String getCfgCenterPath();

    public String getLocalIp();

    /**
     * Both the available address and the available port are what this node can be reached on. That
     * can differ from getLocalIp.
     */
    public String getAvailableLocalIp();

    /**
     * The port is a boxed Integer, so callers must allow for null before unboxing it.
     */
    public Integer getAvailableLocalPort();

    public ROLE getRole();

    public String getId();

    /**
     * The client is exposed only as Closeable. Anything beyond closing it needs a cast to the
     * concrete client type.
     */
    public Closeable getClient();

    /**
     * 获取ZK全局缓存监视器
     * @return
     */
    public IZookeeperGlobalCacheWatcher getZookeeperGlobalWatcher();

    /**
     * 获取分区服务
     * @return
     */
    public IPartitionService getPartitionService();

    /**
     * STANDALONE is a separate mode, so callers can tell a single-node setup apart from a
     * distributed one.
     */
    public enum RUNNING_MODE {
        DISTRIBUTED,
        STANDALONE
    }

    /**
     * These roles give the part this node plays, as consumer, producer or config holder. DEFAULT
     * is used when none of those is set.
     */
    public enum ROLE {
        DEFAULT,
        CONSUMER,
        PRODUCER,
        CFGHOLDER
    }
}
