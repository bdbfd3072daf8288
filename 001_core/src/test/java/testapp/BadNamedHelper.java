package testapp;

import org.springframework.stereotype.Service;

/** 类名不以 Service 结尾的 @Service，代码规范校验应拒绝 */
@Service
public class BadNamedHelper {
}
