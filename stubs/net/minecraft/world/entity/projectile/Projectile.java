// Stand-in for Minecraft's Projectile: a thrown entity that flies, falls and hits blocks and entities.
package net.minecraft.world.entity.projectile;

import org.jetbrains.annotations.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Projectile extends Entity {
    @Nullable
    private Entity owner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    public void setOwner(@Nullable Entity owner) {
        this.owner = owner;
    }

    /**
     * The shooter's own motion is not added to the velocity as in Minecraft, and the shooter is
     * not set as owner.
     */
    public void shootFromRotation(Entity shooter, float xRot, float yRot, float roll, float velocity, float inaccuracy) {
        double x = -Math.sin(Math.toRadians(yRot)) * Math.cos(Math.toRadians(xRot));
        double y = -Math.sin(Math.toRadians(xRot + roll));
        double z = Math.cos(Math.toRadians(yRot)) * Math.cos(Math.toRadians(xRot));
        Vec3 direction = new Vec3(x, y, z).normalize();
        this.setDeltaMovement(direction.add(this.random.nextGaussian() * 0.0075D * inaccuracy,
                this.random.nextGaussian() * 0.0075D * inaccuracy, this.random.nextGaussian() * 0.0075D * inaccuracy).scale(velocity));
    }

    // Flies along its motion in small steps, hitting the first solid block or living entity on the way; then falls.
    @Override
    public void tick() {
        super.tick();
        Vec3 motion = this.getDeltaMovement();
        int steps = Math.max(1, (int) Math.ceil(motion.length() / 0.1D));
        for (int i = 1; i <= steps && !this.isRemoved(); i++) {
            BlockPos from = this.blockPosition();
            this.setPos(this.getX() + motion.x / steps, this.getY() + motion.y / steps, this.getZ() + motion.z / steps);
            BlockPos at = this.blockPosition();
            if (!this.level().getBlockState(at).isAir()) {
                this.onHit(new BlockHitResult(this.position(), this.enteredFace(from, at), at, false));
                return;
            }
            // Only living entities are hit here; Minecraft tests any entity the projectile may
            // hit.
            for (LivingEntity entity : this.level().getEntitiesOfClass(LivingEntity.class, this.getBoundingBox())) {
                if (entity != this.owner && entity.isAlive()) {
                    this.onHit(new EntityHitResult(entity));
                    return;
                }
            }
        }
        this.setDeltaMovement(motion.scale(0.99D).add(0.0D, -0.03D, 0.0D));
    }

    private Direction enteredFace(BlockPos from, BlockPos at) {
        if (from.getX() != at.getX()) {
            return from.getX() < at.getX() ? Direction.WEST : Direction.EAST;
        }
        if (from.getZ() != at.getZ()) {
            return from.getZ() < at.getZ() ? Direction.NORTH : Direction.SOUTH;
        }
        return from.getY() > at.getY() ? Direction.UP : Direction.DOWN;
    }

    protected void onHit(HitResult result) {
        if (result instanceof EntityHitResult entityHit) {
            this.onHitEntity(entityHit);
        } else if (result instanceof BlockHitResult blockHit) {
            this.onHitBlock(blockHit);
            this.level().getBlockState(blockHit.getBlockPos()).onProjectileHit(this.level(), blockHit, this);
        }
    }

    protected void onHitEntity(EntityHitResult result) {
    }

    protected void onHitBlock(BlockHitResult result) {
    }
}
