/*
 * Keeps a department's four system shop flow tags (fitting, cashier, staircase and first floor) in
 * step with the capabilities its enterprise holds. All three setters must be called before
 * execute, which checks them first. The enterprise's capability list is read once and turned into
 * one flag per tag kind. The department's system tags are then read once, and each tag kind is
 * handed to its own repository sync method together with the matching existing tag, or null, and
 * its flag.
 */
package com.teldatro.passenger.core.cmd;

import com.teldatro.passenger.common.Command;
import com.teldatro.passenger.core.entity.EnterpriseCapability;
import com.teldatro.passenger.core.entity.EnterpriseCapabilityRepository;
import com.teldatro.passenger.core.entity.ShopFlowTag;
import com.teldatro.passenger.core.entity.ShopFlowTagRepository;
import com.teldatro.passenger.exception.BizException;
import com.teldatro.passenger.exception.ResultCodeEnum;
import com.teldatro.passenger.support.Department;

import java.util.List;

public class SyncShopFlowTagCmd implements Command {

    private ShopFlowTagRepository shopFlowTagRepository;

    private EnterpriseCapabilityRepository enterpriseCapabilityRepository;

    /**
     * Supplies both ids used below: the enterprise id selects the capabilities, and the department
     * id selects the tags that are synced.
     */
    private Department department;

    public void setShopFlowTagRepository(ShopFlowTagRepository shopFlowTagRepository) {
        this.shopFlowTagRepository = shopFlowTagRepository;
    }

    public void setEnterpriseCapabilityRepository(EnterpriseCapabilityRepository enterpriseCapabilityRepository) {
        this.enterpriseCapabilityRepository = enterpriseCapabilityRepository;
    }

    public void setDepartment(Department department) {
        this.department = department;
    }

    @Override
    public void execute() {
        verify();
        // 同步店铺级系统标签 试衣 收银 楼梯 首层
        Integer enterpriseId = department.getEnterpriseId();
        Integer depId = department.getId();
        // 获取能力
        List<EnterpriseCapability> capabilities = enterpriseCapabilityRepository.listByEnterpriseId(enterpriseId);
        // Each flag is true when at least one capability row's value equals the enum value; an
        // empty capability list makes every flag false, and all four sync calls still run.
        boolean hasStaircase = capabilities.stream()
                .anyMatch(capability -> capability.getCapability().equals(EnterpriseCapability.CAPABILITY.STAIRCASE.getValue()));
        // 首层标签跟随楼梯能力
        boolean hasFirstFloor = hasStaircase;
        boolean hasFitting = capabilities.stream()
                .anyMatch(capability -> capability.getCapability().equals(EnterpriseCapability.CAPABILITY.FITTING.getValue()));
        boolean hasCashier = capabilities.stream()
                .anyMatch(capability -> capability.getCapability().equals(EnterpriseCapability.CAPABILITY.CASHIER.getValue()));

        // The tags are loaded once and filtered in memory for each kind, so all four sync calls
        // work from the same list read before any of them runs.
        List<ShopFlowTag> shopFlowTags = shopFlowTagRepository.listAllSysTag(depId);
        // 试衣标签
        ShopFlowTag fittingTag = shopFlowTags.stream().filter(ShopFlowTag::isFittingTag).findFirst().orElse(null);
        shopFlowTagRepository.syncFittingTag(fittingTag, hasFitting, depId, enterpriseId);
        // 收银
        ShopFlowTag cashierTag = shopFlowTags.stream().filter(ShopFlowTag::isCashierTag).findFirst().orElse(null);
        shopFlowTagRepository.syncCashierTag(cashierTag, hasCashier, depId, enterpriseId);
        // 楼梯
        ShopFlowTag staircaseTag = shopFlowTags.stream().filter(ShopFlowTag::isStaircaseTag).findFirst().orElse(null);
        shopFlowTagRepository.syncStaircaseTag(staircaseTag, hasStaircase, depId, enterpriseId);
        // 首层
        ShopFlowTag firstFloorTag = shopFlowTags.stream().filter(ShopFlowTag::isFirstFloorTag).findFirst().orElse(null);
        shopFlowTagRepository.syncFirstFloorTag(firstFloorTag, hasFirstFloor, depId, enterpriseId);
    }

    private void verify() {
        // A missing collaborator stops the command with PARAM_ERROR before any repository is
        // queried.
        if (shopFlowTagRepository == null || enterpriseCapabilityRepository == null || department == null) {
            throw new BizException(ResultCodeEnum.PARAM_ERROR.getCode(), ResultCodeEnum.PARAM_ERROR.getMessage());
        }
    }

}
