package com.quavalia.nextframework.core.distributed.cfgcenter;

import com.quavalia.nextframework.core.base.component.IBaseComponent;
import com.quavalia.nextframework.core.distributed.cfgcenter.listener.CfgCenterListener;

/**
 * 配置中心接口
 */
public interface ICfgCenterService extends IBaseComponent {

    // 公共的配置
    public static enum CONFIG_ITEM {
        /**
         * The string is the key of the node that holds the partition config, not the config
         * itself.
         */
        PARTITION_CONFIG("cfg-partition"); // PARTITION 配置信息的存放节点

        private String value;

        /**
         * Each constant keeps its node key for getItem, exist and awaitItemComplete to look up.
         */
        CONFIG_ITEM(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * 将远程配置推送到缓存
     */
    public void publish();

    /**
     * 获取指定配置项
     * @param item 配置项名称
     * @param classType 指定获得的配置项类型
     * @param <T> 自定义配置项对象
     * @return 代表指定配置项的对象
     */
    public <T> T getItem(CONFIG_ITEM item, Class<T> classType);

    /**
     * 等待某个配置项对象的初始化
     * @param item 配置项名称
     * @param classType 指定获得的配置项类型
     * @param timeout 超时时间
     * @param listener 回调接口
     * @param <T> 自定义配置项对象
     */
    public <T> void awaitItemComplete(CONFIG_ITEM item, Class<T> classType, long timeout, CfgCenterListener<T> listener);

    /**
     * 是否存在指定的配置项
     * @param item 配置项
     * @return ture 存在
     */
    public boolean exist(CONFIG_ITEM item);
}
