// Stand-in for Minecraft's Entity: position, motion, riding and plain block collisions.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import org.jetbrains.annotations.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    private final EntityType<?> type;
    private final int id = NEXT_ID.incrementAndGet();
    private final UUID uuid = UUID.randomUUID();
    private final List<Entity> passengers = new ArrayList<>();
    protected final RandomSource random = RandomSource.create();
    protected final SynchedEntityData entityData;
    private Level level;
    private Vec3 position = Vec3.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float yRot;
    private float xRot;
    public float yRotO;
    public boolean noPhysics;
    public double fallDistance;
    public int tickCount;
    protected boolean onGround;
    private boolean noGravity;
    private boolean shiftKeyDown;
    private boolean removed;
    private double walkDist;
    @Nullable
    private Entity vehicle;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder();
        this.defineSynchedData(builder);
        this.entityData = builder.build();
    }

    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    /**
     * Only counts ticks; Minecraft's base tick also handles fire, fluids and portals.
     */
    public void tick() {
        this.tickCount++;
    }

    public EntityType<?> getType() {
        return this.type;
    }

    public int getId() {
        return this.id;
    }

    public UUID getUUID() {
        return this.uuid;
    }

    public RandomSource getRandom() {
        return this.random;
    }

    public Level level() {
        return this.level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public double getX() {
        return this.position.x;
    }

    public double getY() {
        return this.position.y;
    }

    public double getZ() {
        return this.position.z;
    }

    public double getEyeY() {
        return this.getY() + this.getBbHeight() * 0.85D;
    }

    public Vec3 position() {
        return this.position;
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(this.getX(), this.getY(), this.getZ());
    }

    public void setPos(double x, double y, double z) {
        this.position = new Vec3(x, y, z);
    }

    public void snapTo(double x, double y, double z, float yRot, float xRot) {
        this.setPos(x, y, z);
        this.setYRot(yRot);
        this.setXRot(xRot);
        this.yRotO = yRot;
    }

    public void teleportTo(double x, double y, double z) {
        this.setPos(x, y, z);
    }

    public Vec3 getDeltaMovement() {
        return this.deltaMovement;
    }

    public void setDeltaMovement(Vec3 deltaMovement) {
        this.deltaMovement = deltaMovement;
    }

    public void setDeltaMovement(double x, double y, double z) {
        this.setDeltaMovement(new Vec3(x, y, z));
    }

    public float getYRot() {
        return this.yRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public float getXRot() {
        return this.xRot;
    }

    public void setXRot(float xRot) {
        this.xRot = xRot;
    }

    public Direction getDirection() {
        return Direction.fromYRot(this.getYRot());
    }

    public float getBbWidth() {
        return this.type.getWidth();
    }

    public float getBbHeight() {
        return this.type.getHeight();
    }

    public AABB getBoundingBox() {
        double half = this.getBbWidth() / 2.0D;
        return new AABB(this.getX() - half, this.getY(), this.getZ() - half,
                this.getX() + half, this.getY() + this.getBbHeight(), this.getZ() + half);
    }

    public double distanceToSqr(Entity other) {
        double dx = this.getX() - other.getX();
        double dy = this.getY() - other.getY();
        double dz = this.getZ() - other.getZ();
        return dx * dx + dy * dy + dz * dz;
    }

    public boolean isNoGravity() {
        return this.noGravity;
    }

    public void setNoGravity(boolean noGravity) {
        this.noGravity = noGravity;
    }

    public boolean isShiftKeyDown() {
        return this.shiftKeyDown;
    }

    public void setShiftKeyDown(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }

    public boolean isPushable() {
        return false;
    }

    public DamageSources damageSources() {
        return this.level.damageSources();
    }

    public final boolean hurt(DamageSource source, float amount) {
        return this.level instanceof ServerLevel serverLevel && this.hurtServer(serverLevel, source, amount);
    }

    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        return false;
    }

    public void playSound(SoundEvent sound, float volume, float pitch) {
        // Plays at the block position with no sound category and ignores silence; Minecraft plays
        // at the exact coordinates under the entity's own sound source.
        this.level.playSound(null, this.blockPosition(), sound, null, volume, pitch);
    }

    protected void playStepSound(BlockPos pos, BlockState state) {
    }

    public boolean isAlive() {
        return !this.removed;
    }

    public boolean isRemoved() {
        return this.removed;
    }

    public void discard() {
        this.removed = true;
        this.ejectPassengers();
        this.stopRiding();
        this.onRemoval(RemovalReason.DISCARDED);
    }

    public void onRemoval(RemovalReason reason) {
    }

    // Moves by the given motion: straight through when noPhysics, else stopped by solid blocks.
    public void move(Vec3 motion) {
        if (this.noPhysics) {
            this.setPos(this.getX() + motion.x, this.getY() + motion.y, this.getZ() + motion.z);
            return;
        }
        double x = this.getX() + motion.x;
        double z = this.getZ() + motion.z;
        // Only two points on the centre line are tested, and a hit cancels both x and z; Minecraft
        // collides the whole bounding box per axis and steps up onto low blocks.
        if (this.isSolidAt(x, this.getY(), z) || this.isSolidAt(x, this.getY() + this.getBbHeight() - 0.01D, z)) {
            x = this.getX();
            z = this.getZ();
        }
        double y = this.getY() + motion.y;
        this.onGround = false;
        // Ground is only searched while falling or still, and nothing stops upward motion at
        // ceilings; fallDistance is never updated here, unlike Minecraft.
        for (int floor = (int) Math.floor(this.getY() - 1.0E-6D); motion.y <= 0 && floor >= Math.floor(y); floor--) {
            if (this.isSolidAt(x, floor, z)) {
                y = floor + 1;
                this.onGround = true;
                this.setDeltaMovement(this.getDeltaMovement().x, 0.0D, this.getDeltaMovement().z);
                break;
            }
        }
        double walked = Math.hypot(x - this.getX(), z - this.getZ());
        this.setPos(x, y, z);
        if (this.onGround && (int) (this.walkDist + walked) > (int) this.walkDist) {
            BlockPos below = this.blockPosition().below();
            this.playStepSound(below, this.level.getBlockState(below));
        }
        this.walkDist += walked;
    }

    private boolean isSolidAt(double x, double y, double z) {
        return this.level.getBlockState(BlockPos.containing(x, y, z)).blocksMotion();
    }

    public boolean startRiding(Entity vehicle, boolean force, boolean sendEventAndTriggers) {
        // The force and event flags are ignored, and nothing checks whether the vehicle is already
        // riding this entity or can take a passenger, checks Minecraft makes.
        if (vehicle == this.vehicle || vehicle == this) {
            return false;
        }
        this.stopRiding();
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
        return true;
    }

    public void stopRiding() {
        if (this.vehicle != null) {
            this.vehicle.passengers.remove(this);
            this.vehicle = null;
        }
    }

    public void ejectPassengers() {
        for (Entity passenger : List.copyOf(this.passengers)) {
            passenger.stopRiding();
        }
    }

    public boolean isPassenger() {
        return this.vehicle != null;
    }

    public List<Entity> getPassengers() {
        return List.copyOf(this.passengers);
    }

    public boolean hasPassenger(Entity entity) {
        return this.passengers.contains(entity);
    }

    public Entity getRootVehicle() {
        return this.vehicle == null ? this : this.vehicle.getRootVehicle();
    }

    public boolean isPassengerOfSameVehicle(Entity entity) {
        return this.getRootVehicle() == entity.getRootVehicle();
    }

    public final void positionRider(Entity passenger) {
        this.positionRider(passenger, Entity::setPos);
    }

    protected void positionRider(Entity passenger, MoveFunction moveFunction) {
        moveFunction.accept(passenger, this.getX(), this.getY() + this.getBbHeight(), this.getZ());
    }

    public enum RemovalReason {
        DISCARDED
    }

    @FunctionalInterface
    public interface MoveFunction {
        void accept(Entity entity, double x, double y, double z);
    }
}
